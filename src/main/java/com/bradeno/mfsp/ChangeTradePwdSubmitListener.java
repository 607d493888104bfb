/*
 * Validates the change-password form in order, and on the first failed check shows a long toast
 * and stops. Only when every check passes does it stop the SMS countdown, show a cancelable
 * progress dialog and start ChangeTradePwdThread, which dismisses that dialog when it finishes.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.bradeno.mfsp.view.TimerButton;

class ChangeTradePwdSubmitListener implements View.OnClickListener {
	public void onClick(View v) {
		// Presence and length checks use the trimmed text of each field; because of the else-if
		// chain, one click shows at most one toast.
		if (activity.oldTradePwdEdit.getText().toString()
				.trim().length() == 0) {
			Toast toast1 = Toast.makeText(activity.activity, "请输入原交易密码",
					Toast.LENGTH_LONG);
			toast1.show();
		} else if (activity.newTradePwdEdit.getText()
				.toString().trim().length() == 0) {
			Toast toast2 = Toast.makeText(activity.activity, "请输入新交易密码",
					Toast.LENGTH_LONG);
			toast2.show();
		} else if (activity.newTradePwdEdit.getText()
				.toString().trim().length() != 6) {
			Toast toast3 = Toast.makeText(activity.activity, "交易密码应为6位数字",
					Toast.LENGTH_LONG);
			toast3.show();
		} else if (activity.confirmTradePwdEdit.getText()
				.toString().trim().length() == 0) {
			Toast toast4 = Toast.makeText(activity.activity, "请输入确认新交易密码",
					Toast.LENGTH_LONG);
			toast4.show();
		} else if (!activity.newTradePwdEdit.getOutput2()
				.equals(activity.confirmTradePwdEdit.getOutput2())) {
			// Matching and sameness are decided on getOutput2 of the edits, not on their displayed
			// text.
			Toast toast5 = Toast.makeText(activity.activity,
					"两次输入的交易密码不同，请重新输入", Toast.LENGTH_LONG);
			toast5.show();
		} else if (activity.newTradePwdEdit.getOutput2()
				.equals(activity.oldTradePwdEdit.getOutput2())) {
			Toast toast6 = Toast.makeText(activity.activity, "新旧交易密码相同，无需修改",
					Toast.LENGTH_LONG);
			toast6.show();
		}
		
		else if (activity.shortMsgEdit.getText().toString().trim()
				.length() == 0) {
			Toast toast7 = Toast.makeText(activity.activity, "请输入短信验证码",
					Toast.LENGTH_LONG);
			toast7.show();
		}

		else {
			timerButton.stopCountdown();
			// The dialog is stored on the activity so the worker thread can dismiss it.
			activity.progressDialog = ProgressDialog.show(activity.activity,
					"请稍候", "正在处理中......", true, true);
			ChangeTradePwdThread thread = new ChangeTradePwdThread(this);
			thread.start();
		}
	}

	ChangeTradePwdSubmitListener(ChangeTradePwdActivity activity, TimerButton timerButton) {
		this.activity = activity;
		this.timerButton = timerButton;
	}

	final ChangeTradePwdActivity activity;
	private final TimerButton timerButton;
}
