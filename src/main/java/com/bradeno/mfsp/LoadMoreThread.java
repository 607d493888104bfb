package com.bradeno.mfsp;

import android.os.Message;

/**
 * 银联卡充值历史翻页线程：先发2加回加载提示，未加载完时加载下一页，再发1刷新列表。
 */
class LoadMoreThread extends Thread {
	final ChargeRecordActivity activity;

	LoadMoreThread(ChargeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.handler.sendEmptyMessage(2);
		// With !=, pages keep loading until the size equals totalCount exactly.
		if (this.activity.records.size() != this.activity.totalCount) {
			// Advanced on the activity before loading, so each call fetches the page after the
			// last one loaded.
			this.activity.pageNo += 1;
			this.activity.loadRecords(this.activity.pageNo);
		}
		Message message = new Message();
		message.what = 1;
		this.activity.handler.sendMessage(message);
	}
}
