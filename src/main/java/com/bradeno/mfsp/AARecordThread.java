package com.bradeno.mfsp;

class AARecordThread extends Thread {
	final AARecordActivity activity;

	AARecordThread(AARecordActivity AARecordActivity) {
		activity = AARecordActivity;
	}

	public void run() {

		activity.loadRecords(activity.receivePageNo, "2");

	}
}
