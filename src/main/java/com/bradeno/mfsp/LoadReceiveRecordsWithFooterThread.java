/*
 * Thread that shows the receive-list footer (message 3) and loads the current receive page with
 * type "2". It then sends message 2 to refresh the receive list, drop the footer and dismiss the
 * progress dialog.
 */
package com.bradeno.mfsp;

class LoadReceiveRecordsWithFooterThread extends Thread {
	final CopyOfAARecordActivity activity;

	LoadReceiveRecordsWithFooterThread(CopyOfAARecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.handler.sendEmptyMessage(3);
		activity.loadPage(activity.receivePageNo, "2");
		activity.handler.sendEmptyMessage(2);
	}
}
