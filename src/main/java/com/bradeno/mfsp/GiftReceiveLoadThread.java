/*
 * Runs the received-gift load, type "2", on a background thread, so loadPage does not block the
 * main thread.
 */
package com.bradeno.mfsp;

class GiftReceiveLoadThread extends Thread {
	final GiftRecordActivity activity;

	GiftReceiveLoadThread(GiftRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// Reloads the received gifts after a gift was accepted or refused. The caller has already
		// cleared the list and set receivePage back to 1.
		activity.loadPage(activity.receivePage, "2");
	}
}
