/*
 * Click listener that calls reloadData on the owning FlashTrans_InActivity to load its data again.
 */
package com.bradeno.mfsp;

import android.view.View;

/**
 * 点击后重新加载数据的事件监听处理类。
 */
class InRefreshListener implements View.OnClickListener {

	final FlashTrans_InActivity activity;

	InRefreshListener(FlashTrans_InActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.reloadData();

	}

}
