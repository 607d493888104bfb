/*
 * Starts the timer button's countdown with 30, builds a four-digit random code into
 * activity.extraInfo, then starts an SmsSendThread3 to send it.
 */
package com.bradeno.mfsp;

import android.view.View;

import com.bradeno.mfsp.view.TimerButton;

import java.security.SecureRandom;

/**
 * 手机短信验证码Timer按钮事件监听器
 *
 */
class SendCodeClickListener implements View.OnClickListener {

	final PayFeeActivity activity;
	private final TimerButton timerButton;
	
	SendCodeClickListener(PayFeeActivity activity,
			TimerButton timerButton) {
		super();
		this.activity = activity;
		this.timerButton = timerButton;
	}

	@Override
	public void onClick(View v) {
		// 开始倒计时
		timerButton.startCountdown(30);
		//产生四位随机认证码
		String mstrCode = "";
		// Each of the four draws is 0-9 and is appended as a digit, so leading zeros are kept,
		// e.g. draws 0,4,7,2 give "0472".
		SecureRandom generator = new SecureRandom();
		for(int i=0;i<4;i++)
			mstrCode += generator.nextInt(10);
		// Set before the thread starts because SmsSendThread3 reads extraInfo to build the message
		// text.
		activity.extraInfo = mstrCode;
		//发送验证码短信
		try {
			SmsSendThread3 smssendtask = new SmsSendThread3(this);
			smssendtask.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
