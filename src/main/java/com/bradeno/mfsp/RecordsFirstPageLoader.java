/*
 * Thread that loads activity.currentPage. It sends 2 to show the footer, runs fetchPage on this
 * thread, then sends 1 to remove the footer and refresh the list. The handler processes the two
 * messages in the order they are sent.
 */
package com.bradeno.mfsp;

class RecordsFirstPageLoader extends Thread {

	/** 外部类引用 */
	final LotteryRecordsActivity activity;

	RecordsFirstPageLoader(LotteryRecordsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// 显示进度条
		activity.handler.sendEmptyMessage(2);
		// 获取数据
		activity.fetchPage(activity.currentPage);
		// 隐藏进度条
		activity.handler.sendEmptyMessage(1);
	}
}
