/*
 * Fetches the received-gift page GiftRecordActivity is on, using receivePage as it stands without
 * advancing it.
 */
package com.bradeno.mfsp;

class ReceiveRecordLoadThread extends Thread {
	final GiftRecordActivity activity;

	ReceiveRecordLoadThread(GiftRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// Loads the current page of received gifts, type "2", off the UI thread.
		activity.loadPage(activity.receivePage, "2");
	}
}
