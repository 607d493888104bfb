package com.bradeno.mfsp;

class ProceedTransferThread extends Thread {
	final RecordFlipClickListener owner;

	ProceedTransferThread(RecordFlipClickListener owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.flipHandler.sendEmptyMessage(4);
		owner.activity.loadPage(owner.activity.pageNo, "1");
	}
}
