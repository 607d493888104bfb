/*
 * Loads the current page once on a background thread, sending message 2 before the load to show
 * the footer and message 1 after it to refresh the list.
 */
package com.bradeno.mfsp;

class RecordsLoadThread
 extends Thread {
	final TransferRecordsActivity activity;

	RecordsLoadThread(TransferRecordsActivity paramTransferRecordsActivity) {
		this.activity = paramTransferRecordsActivity;
	}

	public void run() {
		this.activity.messageHandler.sendEmptyMessage(2);
		this.activity
				.loadPage(this.activity.pageNo, this.activity.tradeCode);
		this.activity.messageHandler.sendEmptyMessage(1);
	}
}
