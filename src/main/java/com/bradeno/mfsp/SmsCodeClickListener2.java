/*
 * Requests a new SMS code. It clears the SMS field, starts the button's countdown with 30 and
 * calls sendSms, so the submit check rejects the form until the new code is typed.
 */
package com.bradeno.mfsp;

import android.view.View;

import com.bradeno.mfsp.view.TimerButton;

class SmsCodeClickListener2 implements android.view.View.OnClickListener {

	private final TimerButton timerButton;
	final ChargeConformActivity activity;

	SmsCodeClickListener2(ChargeConformActivity activity, TimerButton timerButton) {
		this.activity = activity;
		this.timerButton = timerButton;
	}

	@Override
	public void onClick(View v) {
		this.activity.smsEdit.setText("");
		this.timerButton.startTimer(30);
		this.activity.sendSms();
	}
}
