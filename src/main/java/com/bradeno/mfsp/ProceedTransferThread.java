/*
 * Posts message 4 to the owning listener's activity handler, then loads record page payPageNo with
 * argument "1" on this thread.
 */
package com.bradeno.mfsp;

class ProceedTransferThread extends Thread {
	final PayTabClickListener owner;

	ProceedTransferThread(PayTabClickListener owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.messageHandler.sendEmptyMessage(4);
		owner.activity.loadRecords(owner.activity.payPageNo, "1");
	}
}
