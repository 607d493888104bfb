/*
 * Confirm button of the non-cancelable dialog PayFeeHandler shows for message 1: it gives the
 * pay-fee screen result code 1 with an empty intent, dismisses the dialog and closes the screen.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 消息对话框确定按钮单击事件侦听器
 * 
 */
class PayFeeDialogClickListener implements DialogInterface.OnClickListener {

	final PayFeeHandler handler;

	PayFeeDialogClickListener(PayFeeHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		Intent intent = new Intent();
		// The result is set before finish so it is delivered to the screen that started this one.
		handler.activity.activity.setResult(1, intent);
		dialog.dismiss();
		// 关闭当前页面
		handler.activity.activity.finish();
	}
}
