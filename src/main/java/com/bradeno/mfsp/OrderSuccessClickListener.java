/*
 * Closes the order-success screen with result code 2 and an empty intent, so the screen that
 * started it gets the code back in its result callback.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

/**
 * 订单成功页面按钮单击事件监听器，返回结果2并关闭页面
 */
class OrderSuccessClickListener implements View.OnClickListener {

	final OrderSuccessActivity activity;
	
	OrderSuccessClickListener(OrderSuccessActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		activity.setResult(2, intent);
		activity.finish();

	}
}
