/*
 * Requests the reset SMS code after checking that the name and ID number fields are non-empty;
 * each gap posts -2 with a prompt. On valid input it starts the timer button's countdown with 30
 * before the request thread runs, so the countdown runs whatever the result.
 */
package com.bradeno.mfsp;

import android.view.View;

import com.bradeno.mfsp.view.TimerButton;

class ResetTradePwdSmsClickListener implements View.OnClickListener {
	final ResetTradePwdActivity parent;
	private final TimerButton timerButton;

	ResetTradePwdSmsClickListener(ResetTradePwdActivity parent, TimerButton timerButton) {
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
		else {
			timerButton.startCountdown(30);
			new ResetTradePwdSmsThread(this).start();
		}
	}
}
