/*
 * Loads the next page of received gifts for GiftRecordActivity on a worker thread, with message 3
 * sent before and message 2 after.
 */
package com.bradeno.mfsp;

import android.os.Message;

class ReceivePageLoadThread extends Thread {
	final GiftRecordActivity activity;

	ReceivePageLoadThread(GiftRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.handler.sendEmptyMessage(3);
		// The page advances only until the loaded count equals the reported total.
		if (activity.receiveAdapterItems.size() != activity.receiveTotal)
		{
			// Example: 20 loaded of 20 skips the fetch and leaves receivePage alone; 20 of 45
			// advances it and loads type "2".
			activity.receivePage += 1;
			activity.loadPage(activity.receivePage, "2");
		}
		Message msg = new Message();
		// What 2 is sent either way to refresh the receive list and close the dialog.
		msg.what = 2;
		activity.handler.sendMessage(msg);
	}
}
