/*
 * Background thread that loads the next page of pay records (type "1"). It first sends handler
 * message 4, which RecordListHandler handles by adding the footer, and ends with message 1 to
 * refresh the list.
 */
package com.bradeno.mfsp;

import android.os.Message;

class LoadMorePayRecordsThread extends Thread {
	final CopyOfAARecordActivity activity;

	LoadMorePayRecordsThread(CopyOfAARecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.handler.sendEmptyMessage(4);
		// The size-versus-total check stops paging once every record is loaded, yet message 1 is
		// still sent so the footer and dialog get cleared.
		if (activity.payItems.size() != activity.payTotalCount)
		{
			// The page number is advanced before loading, so after page 1 payPageNo becomes 2 and
			// page 2 is requested.
			activity.payPageNo += 1;
			activity.loadPage(activity.payPageNo, "1");
		}
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}
}
