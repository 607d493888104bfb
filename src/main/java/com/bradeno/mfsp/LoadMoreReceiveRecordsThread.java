/*
 * Background thread that loads the next page of receive records (type "2"). It sends handler
 * message 3 first, which RecordListHandler handles by adding the footer, and ends with message 2
 * to refresh the receive list.
 */
package com.bradeno.mfsp;

import android.os.Message;

class LoadMoreReceiveRecordsThread extends Thread {
	final CopyOfAARecordActivity activity;

	LoadMoreReceiveRecordsThread(CopyOfAARecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.handler.sendEmptyMessage(3);
		// Once every record is loaded no page is requested, but message 2 still runs so the footer
		// and progress dialog are cleared.
		if (activity.receiveItems.size() != activity.receiveTotalCount)
		{
			activity.receivePageNo += 1;
			activity.loadPage(activity.receivePageNo, "2");
		}
		Message msg = new Message();
		msg.what = 2;
		activity.handler.sendMessage(msg);
	}
}
