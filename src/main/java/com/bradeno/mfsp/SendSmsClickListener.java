/*
 * On click, starts a countdown of 30 on the timer button and sends the SMS request on a new
 * SendSmsThread, keeping the network call off the UI thread.
 */
package com.bradeno.mfsp;

import android.view.View;

import com.bradeno.mfsp.view.TimerButton;

class SendSmsClickListener implements View.OnClickListener {
	SendSmsClickListener(ChangeTradePwdActivity context, TimerButton timerButton) {
		this.activity = context;
		this.timerButton = timerButton;
	}

	public void onClick(View v) {
		timerButton.startCountdown(30);
		SendSmsThread thread = new SendSmsThread(this);
		thread.start();

	}

	final ChangeTradePwdActivity activity;

	private final TimerButton timerButton;
}
