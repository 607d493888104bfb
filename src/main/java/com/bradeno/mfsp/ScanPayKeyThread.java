/*
 * Fetches the password encryption keys for a payment on a background thread, using an empty form
 * post. A keyMap with a usable prikey becomes message 4, whose obj packs prikey, pubkey and
 * orderid for ScanPayHandler to split. A blank or "null" prikey, a missing reply or any exception
 * gives -3. A reply without keyMap gives -5 with the server's resdesc.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class ScanPayKeyThread extends Thread {
	final ScanPayActivity activity;

	ScanPayKeyThread(ScanPayActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		try {
			String response = MfspHttpClient.postFormMap("http://mobile.paygate.example/mfspmobilejson/json/genkey!serchkey.action",
					new HashMap());
			this.activity.progressDialog.dismiss();
			// Only null is checked here; an empty string fails JSON parsing and reaches the catch.
			if (response == null) {
				this.activity.pendingMessage = "服务器忙，请稍后重试！";
				this.activity.handler.sendEmptyMessage(-3);
			} else {		
				JSONObject json = new JSONObject(response);
				if (json.has("keyMap")) {
					JSONObject keyMap = json.getJSONObject("keyMap");
					boolean emptyKey = keyMap.getString("prikey").equals("");
					if (emptyKey || (keyMap.getString("prikey").equals("null"))) {
						this.activity.pendingMessage = "不给力，请重新来一次！";
						this.activity.handler.sendEmptyMessage(-3);
					} else {
						Message msg = new Message();
						msg.what = 4;
						// prikey, pubkey and orderid joined with U+00FF
						StringBuilder keys = new StringBuilder(String.valueOf(keyMap.getString("prikey")));
						// The separator and the part order must match what ScanPayHandler splits
						// at indexes 0, 1 and 2.
						keys.append('ÿ');
						keys.append(keyMap.getString("pubkey")).append('ÿ');
						msg.obj = keys.append(keyMap.getString("orderid")).toString();
						this.activity.handler.sendMessage(msg);
					}
				} else {
					this.activity.pendingMessage = json.getString("resdesc");
					this.activity.handler.sendEmptyMessage(-5);
				}
			}
		} catch (Exception e) {
			this.activity.progressDialog.dismiss();
			this.activity.pendingMessage = "不给力，请重新来一次！";
			this.activity.handler.sendEmptyMessage(-3);
		}
	}
}
