/*
 * Handles a tap that requests a registration SMS: it checks that the register screen's mobile
 * field holds exactly 11 characters, shows a toast otherwise, then starts the button's 30
 * countdown and sends the number from a background thread.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.view.TimerButton;

class SendShortMessageClickListener implements View.OnClickListener {
	final RegisterActivity activity;
	SendShortMessageClickListener(RegisterActivity activity, TimerButton button){
		this.activity = activity;
		this.button = button;
	}
	private final TimerButton button;
	public void onClick(View view){
		final EditText et = (EditText)activity.findViewById(R.id.reg_bindmobile);
		if(et.getText() == null || "".equals(et.getText().toString()) || et.getText().length() != 11){
			Toast.makeText(activity.context, activity.context.getString(R.string.act_bindmobile), Toast.LENGTH_SHORT).show();
			return;
		}
		// The countdown starts before the request is sent, so it runs even when sending fails.
		button.startCountdown(30);
		// The request runs on its own thread (a network call on the UI thread fails on the platform).
		new Thread() {
			@Override
			public void run() {
				try {
					MfspHttpClient.sendRegisterSms(et.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
