/*
 * Thread that loads the next page. It shows the footer with message 2, and fetches a page only
 * while currentPage is below totalPages. It always sends 1 afterwards, so the footer is removed
 * even when no pages remain.
 */
package com.bradeno.mfsp;

import android.os.Message;

class RecordsNextPageLoader extends Thread {

	/** 外部类的引用 */
	final LotteryRecordsActivity activity;

	RecordsNextPageLoader(LotteryRecordsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(2);
		// currentPage is checked and incremented on this thread, not on the handler's thread.
		if (activity.currentPage < activity.totalPages) {
			activity.currentPage++;
			activity.fetchPage(activity.currentPage);
		}
		Message m = new Message();
		m.what = 1;
		activity.handler.sendMessage(m);
	}
}
