/*
 * Handles the SMS-send tap on the login check screen: starts the button countdown, posts a form
 * built from the intent's mobile and pwd extras off the main thread, and reports the outcome
 * through the activity's message field and handler.
 */
package com.bradeno.mfsp;

import android.view.View;

import java.util.HashMap;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MfspHttpClient;

class CheckLoginMsgSendSmsListener implements View.OnClickListener {
	final CheckLoginMsgActivity activity;
	
	CheckLoginMsgSendSmsListener(CheckLoginMsgActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The countdown starts before the request, so it runs whether or not sending succeeds.
		activity.sendSmsButton.startCountdown(30);
		final HashMap<String, String> entity = new HashMap<String, String>();
		entity.put("clientversion", AppConstants.token);
		entity.put("clienttype", "1");
		entity.put("account", activity.activity.getIntent().getExtras().getString("mobile"));
		entity.put("pagekey", activity.activity.getIntent().getExtras().getString("pwd"));

		// The request runs on its own thread; the handler shows the outcome.
		new Thread() {
			@Override
			public void run() {
				try {
					MfspHttpClient.postFormMap("http://api.payservice.example/mfspmobilejson/json/userlogincheck!sendsms.action", entity);
					activity.message = activity.activity.getString(R.string.shortmess_send_succ);
					// The message is assigned before signalling, so it already holds this text
					// when the -1 message arrives.
					activity.handler.sendEmptyMessage(-1);
				} catch (Exception e) {
					// Any exception from the post, including a network failure, yields the failure
					// text.
					activity.message = activity.activity.getString(R.string.shortmess_send_fail);
					activity.handler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}
}
