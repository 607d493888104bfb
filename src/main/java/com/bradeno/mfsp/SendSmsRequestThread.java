/*
 * Posts a sendsms form with the trimmed phone number to the register-prepare action and always
 * reports through handler message -1. A success or failure string from resources becomes the
 * message. The response body is ignored, so any reply that does not throw counts as sent.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

class SendSmsRequestThread extends Thread {
	
	final SendSmsClickListener2 listener;
	
	SendSmsRequestThread(final SendSmsClickListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			Map params = new HashMap();
			params.put("mothod", "sendsms");
			params.put("mobile", this.listener.activity.phoneEdit.getText().toString().trim());
			MfspHttpClient.postFormMap("http://mobile.payment.example/mfspmobilejson/json/registerprepare.action", params);
			this.listener.activity.message = this.listener.activity.activity.getString(R.string.shortmess_send_succ);
			this.listener.activity.handler.sendEmptyMessage(-1);
		} catch (Exception e) {
			this.listener.activity.message = this.listener.activity.activity.getString(R.string.shortmess_send_fail);
			this.listener.activity.handler.sendEmptyMessage(-1);
		}
	}
}
