package com.bradeno.mfsp;

/**
 * 记录查询
 */
class PayRefreshThread extends Thread {
	final AARecordActivity activity;

	PayRefreshThread(AARecordActivity owner) {
		activity = owner;
	};

	/**
	 * Message 4 is sent before the load and message 1 after it finishes.
	 */
	@Override
	public void run() {
		activity.messageHandler.sendEmptyMessage(4);
		activity.loadRecords(activity.payPageNo,"1");
		activity.messageHandler.sendEmptyMessage(1);
	}

}
