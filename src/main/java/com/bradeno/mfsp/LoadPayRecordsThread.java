/*
 * Thread that loads the current pay-record page (payPageNo, type "1") off the UI thread and sends
 * no handler messages of its own.
 */
package com.bradeno.mfsp;

class LoadPayRecordsThread extends Thread {
	final CopyOfAARecordActivity activity;

	LoadPayRecordsThread(CopyOfAARecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.loadPage(activity.payPageNo, "1");
	}
}
