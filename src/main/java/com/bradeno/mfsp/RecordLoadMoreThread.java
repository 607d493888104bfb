/*
 * Background thread that loads the next page. It shows the footer with 2, loads one more page only
 * while records fall short of totalCount, then always sends 1 to refresh the list.
 */
package com.bradeno.mfsp;

import android.os.Message;

class RecordLoadMoreThread extends Thread {
	final PayFeeRecordActivity activity;
	
	RecordLoadMoreThread(PayFeeRecordActivity payfeeRecordActivity) {
		this.activity = payfeeRecordActivity;
	}
	
	@Override
	public void run() {

       
       this.activity.handler.sendEmptyMessage(2);   	   
  	   // Example: with totalCount 25 and 20 records, pageNo moves from 1 to 2 and that page is
  	   // loaded. At 25 records nothing is fetched, but 1 is still sent.
  	   if(this.activity.records.size() != this.activity.totalCount) {
		   this.activity.pageNo += 1;
		   this.activity.loadPage(this.activity.pageNo);
	   }

	   Message msg = new Message();
	   msg.what = 1;
	   this.activity.handler.sendMessage(msg);
	}
}
