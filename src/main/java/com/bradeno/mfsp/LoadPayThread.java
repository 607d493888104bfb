/*
 * Loads the current payPageNo page of paid records, type "1", off the main thread; no message is
 * sent afterward.
 */
package com.bradeno.mfsp;

class LoadPayThread extends Thread{
	
	final AARecordActivity activity;
	
	LoadPayThread(AARecordActivity aaRecordActivity){
		this.activity = aaRecordActivity;
	}

	@Override
	public void run() {
		activity.loadRecords(activity.payPageNo, "1");
	}
}
