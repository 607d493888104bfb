/*
 * Validates name, ID number and SMS code in that order, posting -2 with a prompt for the first
 * empty one. Valid input stops the SMS countdown, shows a cancelable progress dialog and starts
 * the submit thread. That thread dismisses the dialog on every path.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;

import com.bradeno.mfsp.view.TimerButton;

class ResetTradePwdSubmitClickListener implements View.OnClickListener {
	final ResetTradePwdActivity parent;
	private final TimerButton timerButton;

	ResetTradePwdSubmitClickListener(ResetTradePwdActivity parent, TimerButton timerButton) {
		this.parent = parent;
		this.timerButton = timerButton;
	}

	@Override
	public void onClick(View v) {
		if (parent.userNameEdit.getText().length() == 0) {
			parent.pendingText = "请输入用户姓名！";
			parent.handler.sendEmptyMessage(-2);
		}
		else if (parent.idNoEdit.getText().length() == 0) {
			parent.pendingText = "请输入用户身份证号码！";
			parent.handler.sendEmptyMessage(-2);
		}
		else if (parent.shortMsgEdit.getText().length() == 0) {
			parent.pendingText = "请输入短信验证码！";
			parent.handler.sendEmptyMessage(-2);
		}
		else {
			timerButton.stopCountdown();
			parent.progressDialog = ProgressDialog.show(parent.activity, "请稍候", "正在提交申请中......", true, true);
			new ResetTradePwdSubmitThread(this).start();
		}
	}
}
