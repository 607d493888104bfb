/*
 * Checks the confirmation form before submitting, in this order: password, then SMS code, then
 * whether loaded is set. The first failed check puts a prompt in statusText and sends -2. Only
 * when all checks pass is runOpenReq called with the SMS code.
 */
package com.bradeno.mfsp;

import android.view.View;

class ConformSubmitClickListener implements android.view.View.OnClickListener {

	final ChargeConformActivity activity;

	ConformSubmitClickListener(ChargeConformActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.passwordEdit.getText().toString()
				.equals("")) {
			this.activity.statusText = "请输入银行卡密码！";
			this.activity.handler.sendEmptyMessage(-2);
		} else if (this.activity.smsEdit.getText().toString()
				.equals("")) {
			this.activity.statusText = "请输入短信验证码！";
			this.activity.handler.sendEmptyMessage(-2);
		} else if (!this.activity.loaded) {
			this.activity.statusText = "请点击获取短信验证码按钮，获取验证码短信！";
			this.activity.handler.sendEmptyMessage(-2);
		} else {
			this.activity.runOpenReq(this.activity.smsEdit.getText()
					.toString());
		}
	}
}
