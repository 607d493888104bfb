package com.bradeno.mfsp;

class AARecordLoadThread extends Thread{
	
	final AARecordActivity activity;
	
	AARecordLoadThread(AARecordActivity aaRecordActivity){
		this.activity = aaRecordActivity;
	}

	@Override
	public void run() {
		activity.loadRecords(activity.payPageNo, "1");
	}
}
