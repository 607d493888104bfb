/*
 * Fetches the sent-gift page GiftRecordActivity is on, using sendPage as it stands without
 * advancing it.
 */
package com.bradeno.mfsp;

class PayRecordLoadThread extends Thread {
	final GiftRecordActivity activity;

	PayRecordLoadThread(GiftRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// Loads the current page of sent gifts, type "1", off the UI thread.
		activity.loadPage(activity.sendPage, "1");
	}
}
