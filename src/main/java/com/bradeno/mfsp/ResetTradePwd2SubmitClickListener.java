/*
 * Validates step-two input on click. A bank must be chosen (the bank field's tag is non-null) and
 * the card number must be non-empty and at least ten characters. Each failure sets tempText and
 * posts -2. Valid input shows a cancelable progress dialog and starts the submit thread, which
 * reads the fields and dismisses that dialog.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;

class ResetTradePwd2SubmitClickListener implements View.OnClickListener {
	final ResetTradePwdActivity2 parent;

	ResetTradePwd2SubmitClickListener(ResetTradePwdActivity2 parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		if (parent.bankEdit.getTag() == null) {
			parent.tempText = "请选择银行！";
			parent.handler.sendEmptyMessage(-2);
		}
		else if (parent.cardNoEdit.getText().length() == 0) {
			parent.tempText = "请输入银行卡号！";
			parent.handler.sendEmptyMessage(-2);
		}
		else if (parent.cardNoEdit.getText().length() < 10) {
			parent.tempText = "您输入银行卡号长度过短！";
			parent.handler.sendEmptyMessage(-2);
		}
		else {
			parent.progressDialog = ProgressDialog.show(parent.activity, "请稍候", "正在提交中......", true, true);
			new ResetTradePwd2SubmitThread(this).start();
		}
	}
}
