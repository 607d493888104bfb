/*
 * Loads the next page in the background. It shows the footer via message 2 and advances
 * currentPage and loads only while pages remain. It then always sends 1 so the list refreshes.
 */
package com.bradeno.mfsp;

import android.os.Message;

/**
 * 线程：加载下一页游戏点卡充值记录
 */

class GameCardRecordNextPageThread extends Thread{

	final GameCardRecordActivity activity;
	
	GameCardRecordNextPageThread(final GameCardRecordActivity activity){
		super();
		
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.handler.sendEmptyMessage(2);

		// At the last page currentPage stays put; for example, page 3 of 3 loads nothing.
		if (activity.currentPage < activity.totalPages) {
			activity.currentPage++;
			activity.loadRecords(activity.currentPage);
		}

		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}
}
