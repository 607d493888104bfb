/*
 * Checks the activation form in a fixed order on click and shows a toast for the first failing
 * check, then stops. Only when every check passes does it stop the TimerButton countdown, show a
 * loading dialog stored on the activity, and start an ActivationRequestThread that reads the same
 * fields. The dialog must be stored before the thread starts, because the thread dismisses it.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.bradeno.mfsp.view.TimerButton;

class ActivationSubmitListener2 implements View.OnClickListener {

	private final TimerButton button;

	final ActivationNewActivity activity;

	ActivationSubmitListener2(ActivationNewActivity ActivationNewActivity, TimerButton button) {
		activity = ActivationNewActivity;
		this.button = button;
	}

	public void onClick(View v) {
		if (activity.mobileField.getText().toString().trim().length() == 0)
			Toast.makeText(activity.activity, "请输入手机号码", Toast.LENGTH_LONG).show();
		else if (activity.mobileField.getText().toString().trim().length() != 11)
			Toast.makeText(activity.activity, "请输入11位手机号码", Toast.LENGTH_LONG).show();
		else if (activity.userNameField.getText().toString().trim().length() == 0)
			Toast.makeText(activity.activity, "请输入真实姓名", Toast.LENGTH_LONG).show();
		else if (activity.idNoField.getText().toString().trim().length() == 0)
			Toast.makeText(activity.activity, "请输入身份证号码", Toast.LENGTH_LONG).show();
		else if (activity.tradePwdField.getText().toString().trim().length() == 0)
			Toast.makeText(activity.activity, "请输入交易密码", Toast.LENGTH_LONG).show();
		else if (activity.tradePwdField.getText().toString().trim().length() != 6)
			Toast.makeText(activity.activity, "交易密码应为6位数字", Toast.LENGTH_LONG).show();
		else if (activity.tradePwdConfirmField.getText().toString().trim().length() == 0)
			Toast.makeText(activity.activity, "请确认交易密码！", Toast.LENGTH_LONG).show();
		else if (!activity.tradePwdField.getOutput2().equals(activity.tradePwdConfirmField.getOutput2())) {
			Toast.makeText(activity.activity, "两次输入的交易密码不同，请重新输入", Toast.LENGTH_LONG).show();
		} else if (activity.shortMsgField.getText().toString().trim().length() == 0)
			Toast.makeText(activity.activity, "请输入短信验证码", Toast.LENGTH_LONG).show();
		else {
			button.stopTimer();

			// The final true makes the dialog cancellable by the user; cancelling it does not stop
			// the thread started below.
			activity.loadingDialog = ProgressDialog.show(activity.activity, "请稍候", "正在激活中......", true, true);

			Thread thread = new ActivationRequestThread(this);
			thread.start();
		}
	}
}
