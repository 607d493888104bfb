/*
 * Thread that loads the current receive-record page (receivePageNo, type "2") off the UI thread
 * and sends no handler messages of its own.
 */
package com.bradeno.mfsp;

class LoadReceiveRecordsThread extends Thread {
	final CopyOfAARecordActivity activity;

	LoadReceiveRecordsThread(CopyOfAARecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.loadPage(activity.receivePageNo, "2");
	}
}
