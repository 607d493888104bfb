/*
 * The load runs off the main thread, and message 1 is sent only after loadRecords returns, so the
 * refresh sees the loaded data.
 */
package com.bradeno.mfsp;

/**
 * 银联卡充值历史首页加载线程：加载第pageNo页后发1刷新列表。
 */
class ChargeRecordFirstLoadThread extends Thread {
	final ChargeRecordActivity activity;

	ChargeRecordFirstLoadThread(ChargeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.loadRecords(this.activity.pageNo);
		this.activity.handler.sendEmptyMessage(1);
	}
}
