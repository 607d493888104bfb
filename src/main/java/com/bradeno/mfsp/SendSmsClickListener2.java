/*
 * Checks that the step-one phone field, trimmed, is not empty and is 11 characters long, and gives
 * a separate toast for each failure. It then starts a 30-second countdown and a
 * SendSmsRequestThread, which asks the server to send the code.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.Toast;

/**
 * 发送手机验证码按钮的点击事件监听器
 */
class SendSmsClickListener2 implements View.OnClickListener {

	/**
	 * Activity变量
	 */
	final RegisterActivity_step1 activity;
	
	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            注册Activity
	 */
	SendSmsClickListener2(final RegisterActivity_step1 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (this.activity.phoneEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(this.activity.activity, "请输入手机号码", Toast.LENGTH_LONG)
					.show();
		} else if (this.activity.phoneEdit.getText().toString().trim()
				.length() != 11) {
			Toast.makeText(this.activity.activity,
					this.activity.activity.getString(R.string.act_bindmobile),
					Toast.LENGTH_LONG).show();
		} else {
			// The countdown starts before the request completes, so it runs even if sending later
			// fails.
			this.activity.timerButton.startCountdown(30);

			SendSmsRequestThread sendSmsRequestThread = new SendSmsRequestThread(
					this);
			sendSmsRequestThread.start();
		}
	}
}
