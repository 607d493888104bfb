/*
 * Handles the registration screen's SMS-code button. It reads the phone number field, shows a
 * toast unless it holds exactly 11 characters, then starts a 30-second button countdown and sends
 * the registration SMS request on a background thread.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.view.TimerButton;

class SmsCodeClickListener3 implements View.OnClickListener {
	
	final RegisterActivity1213 activity;
	private final TimerButton button;
	
	SmsCodeClickListener3(final RegisterActivity1213 activity, final TimerButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		final EditText phoneNumberInput = (EditText) activity.findViewById(R.id.reg_bindmobile);
		// Only the length is checked, so any 11 characters pass, while a 10-character entry shows
		// the toast.
		if (phoneNumberInput.getText() == null || "".equals(phoneNumberInput.getText().toString()) || phoneNumberInput.getText().length() != 11) {
			Toast.makeText(activity.context, activity.context.getString(R.string.act_bindmobile),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The countdown starts before the request is sent, so it runs whether or not sending
		// succeeds.
		this.button.startCountdown(30);
		// The request runs on its own thread (a network call on the UI thread fails on the platform).
		new Thread() {
			@Override
			public void run() {
				try {
					MfspHttpClient.sendRegisterSms(phoneNumberInput.getText().toString());
				} catch (Exception e) {
					// Errors are only printed, so the user sees no message.
					e.printStackTrace();
				}
			}
		}.start();
	}
	
}
