/*
 * Loads the current receivePageNo page of received records, type "2", off the main thread; no
 * message is sent afterward.
 */
package com.bradeno.mfsp;

class LoadReceiveThread extends Thread {
	final AARecordActivity activity;

	LoadReceiveThread(AARecordActivity AARecordActivity) {
		activity = AARecordActivity;
	}

	public void run() {

		activity.loadRecords(activity.receivePageNo, "2");

	}
}
