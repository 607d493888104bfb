/*
 * Background thread that shows the footer with 2, then loads the current pageNo without checking
 * totalCount. It then sends 1 so the list refreshes and the footer is removed.
 */
package com.bradeno.mfsp;

class RecordLoadThread3 extends Thread {
	final PayFeeRecordActivity activity;
	
	RecordLoadThread3(PayFeeRecordActivity payfeeRecordActivity) {
		this.activity = payfeeRecordActivity;
	}
	
	@Override
	public void run() {
       
       this.activity.handler.sendEmptyMessage(2);   	   
       this.activity.loadPage(this.activity.pageNo);
       
       this.activity.handler.sendEmptyMessage(1);

	}
}
