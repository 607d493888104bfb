/*
 * Click listener for the transfer button: it shows an indeterminate, cancelable progress dialog
 * stored in FlashTransActivity.progressDialog, then starts FlashTransRequestThread, which
 * dismisses that same dialog.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;

/**
 * 单笔转账交易，点击后显示加载进度框并启动转账请求线程的事件处理类。
 */
class FlashTransStartListener implements View.OnClickListener {

	final FlashTransActivity activity;

	FlashTransStartListener(FlashTransActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.progressDialog = ProgressDialog.show(this.activity.activity,
				"请稍候", "正在加载中......", true, true);

		FlashTransRequestThread flashTransRequestThread = new FlashTransRequestThread(
				this);
		flashTransRequestThread.start();

	}

}
