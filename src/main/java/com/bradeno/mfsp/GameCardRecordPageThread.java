/*
 * Reloads the current page off the UI thread, bracketing loadRecords with message 2 to show the
 * footer and 1 to refresh the list.
 */
package com.bradeno.mfsp;

/**
 * 线程：加载当前页游戏点卡充值记录
 */

class GameCardRecordPageThread extends Thread{

	final GameCardRecordActivity activity;
	
	GameCardRecordPageThread(final GameCardRecordActivity activity){
		super();
		
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.handler.sendEmptyMessage(2);

		activity.loadRecords(activity.currentPage);
		activity.handler.sendEmptyMessage(1);
	}
}
