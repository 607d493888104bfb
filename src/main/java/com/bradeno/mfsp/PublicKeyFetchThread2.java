/*
 * Fetches key material and an order id from the server on a worker thread and hands them to
 * PayResultHandler as one code-4 message. Failures set extraInfo and send -3. A reply without
 * keyMap sends its resdesc with -5.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class PublicKeyFetchThread2 extends Thread {

	final ShakePayActivity activity;

	PublicKeyFetchThread2(ShakePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String url = "http://mobile.bank.example/mfspmobilejson/json/genkey!serchkey.action";
			Map<String, String> map = new HashMap<String, String>();
			String json = MfspHttpClient.postFormMap(url, map);
			activity.progressDialog.dismiss();

			if (json == null) {
				activity.extraInfo = "服务器忙，请稍后重试！";
				activity.handler.sendEmptyMessage(-3);
			} else {

				JSONObject o = new JSONObject(json);
				if (o.has("keyMap")) {
					JSONObject json1 = o.getJSONObject("keyMap");
					// An empty or literal "null" prikey is rejected before anything is packed into
					// the message.
					if (json1.getString("prikey").equals("")
							|| json1.getString("prikey").equals("null")) {
						activity.extraInfo = "不给力，请重新来一次！";
						activity.handler
								.sendEmptyMessage(-3);
					} else {
						Message msg = new Message();
						msg.what = 4;
						msg.obj = new StringBuilder(json1.getString("prikey"))
								.append('\u00ff')
								.append(json1.getString("pubkey"))
								.append('\u00ff')
								.append(json1.getString("orderid")).toString();

						activity.handler.sendMessage(msg);
					}

				} else {
					activity.extraInfo = o.getString("resdesc");
					activity.handler
							.sendEmptyMessage(-5);
				}
			}
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			activity.extraInfo = "不给力，请重新来一次！";
			activity.handler.sendEmptyMessage(-3);
		}
	}
}
