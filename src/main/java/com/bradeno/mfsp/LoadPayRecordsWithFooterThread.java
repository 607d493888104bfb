/*
 * Thread that shows the pay-list footer (message 4) and loads the current pay page with type "1".
 * It then sends message 1 to refresh the list, drop the footer and dismiss the progress dialog.
 */
package com.bradeno.mfsp;

class LoadPayRecordsWithFooterThread extends Thread {
	final CopyOfAARecordActivity activity;

	LoadPayRecordsWithFooterThread(CopyOfAARecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.handler.sendEmptyMessage(4);
		activity.loadPage(activity.payPageNo, "1");
		activity.handler.sendEmptyMessage(1);
	}
}
