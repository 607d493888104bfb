/*
 * Applies step-one results on the handler's thread. -1 toasts activity.message; -2 stops the
 * countdown and shows the message in a dialog; 0 stops the countdown and opens
 * RegisterActivity_step2 with the phone number and orderId.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

/**
 * 第一步注册短信Handler
 */
class Step1Handler extends Handler {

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
	Step1Handler(final RegisterActivity_step1 activity) {
		this.activity = activity;
	}
	
	/**
	 * 消息处理方法
	 * 
	 * @param msg
	 *            消息内容
	 */
	@Override
	public void handleMessage(Message msg) {
		try {
			// This runs for every message, including the toast after an SMS send, so the code
			// field is cleared each time.
			this.activity.shortMsgEdit.setText("");
			switch (msg.what) {
			case -1:
				Toast.makeText(this.activity.activity, this.activity.message,
						Toast.LENGTH_SHORT).show();
				break;
			case -2:
				this.activity.timerButton.stopCountdown();
				DialogHelper
						.showMessageDialog(this.activity.activity, "用户注册",
								this.activity.message, false);
				break;
			case 0:
				this.activity.timerButton.stopCountdown();
				Intent intent = new Intent(this.activity.activity,
						RegisterActivity_step2.class);
				intent.putExtra("regmobile", this.activity.phoneEdit.getText()
						.toString());
				// orderId is set by VerifySmsThread before it sends 0.
				intent.putExtra("regfirstsep", this.activity.orderId);
				this.activity.startActivity(intent);
				break;
			}
		} catch (Exception e) {
		}
	}
}
