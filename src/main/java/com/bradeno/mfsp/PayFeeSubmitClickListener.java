/*
 * Hands a tap on the submit button straight to activity.submitPayment().
 */
package com.bradeno.mfsp;

import android.view.View;

/**
 * 提交按钮单击事件监听器
 *
 */
class PayFeeSubmitClickListener implements View.OnClickListener{

	final PayFeeActivity activity;
	
	PayFeeSubmitClickListener(PayFeeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.submitPayment();
	}
}
