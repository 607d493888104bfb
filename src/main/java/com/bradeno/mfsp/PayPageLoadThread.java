/*
 * Loads the next page of sent gifts for GiftRecordActivity on a worker thread, with message 4 sent
 * before and message 1 after.
 */
package com.bradeno.mfsp;

import android.os.Message;

class PayPageLoadThread extends Thread {
	final GiftRecordActivity activity;

	PayPageLoadThread(GiftRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.handler.sendEmptyMessage(4);
		// The page advances only until the loaded count equals the reported total.
		if (activity.sendAdapterItems.size() != activity.sendTotal)
		{
			// Example: 10 loaded of 25 moves sendPage forward by one and fetches it; 25 of 25
			// skips the fetch.
			activity.sendPage += 1;
			activity.loadPage(activity.sendPage, "1");
		}
		Message msg = new Message();
		// What 1 is sent either way to refresh the send list and close the dialog.
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}
}
