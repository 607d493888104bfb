/*
 * Loads the next page of records on a background thread. Message 2 adds the loading footer, and
 * the page number advances only while the record count differs from totalCount. Message 1 then
 * refreshes the list.
 */
package com.bradeno.mfsp;

import android.os.Message;

class NextPageLoadThread2
 extends Thread {
	final TransferRecordsActivity activity;

	NextPageLoadThread2(TransferRecordsActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.messageHandler.sendEmptyMessage(2);
		if (this.activity.records.size() != this.activity.totalCount) {
			this.activity.pageNo += 1;
			this.activity.loadPage(this.activity.pageNo,
					this.activity.tradeCode);
		}
		Message msg = new Message();
		msg.what = 1;
		this.activity.messageHandler.sendMessage(msg);
	}
}
