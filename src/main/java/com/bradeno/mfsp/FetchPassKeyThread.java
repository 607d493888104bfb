/*
 * Fetches password key material for ChangeTradePwdActivity off the UI thread. On success it joins
 * prikey, pubkey and orderid with the separator character into msg.obj under code 4, which
 * ChangeTradePwdHandler splits to set up the password edits. A null reply, an empty or "null"
 * prikey, or any exception posts a retry message with -3. A reply without keyMap shows its resdesc
 * with -4.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class FetchPassKeyThread extends Thread {
	public void run() {

		try {
			String transferMessage = MfspHttpClient.postFormMap(
					"http://mobile.payservice.example/mfspmobilejson/json/genkey!serchkey.action", new
					 HashMap<String, String>());
			activity.progressDialog.dismiss();

			if (transferMessage == null) {
				activity.tipMessage = "服务器忙，请稍后重试！";
				activity.handler.sendEmptyMessage(-3);
			} else {
				JSONObject obj = new JSONObject(transferMessage);
				if (obj.has("keyMap")) {
					obj = obj.getJSONObject("keyMap");
					if (obj.getString("prikey").equals("")
							|| obj.getString("prikey").equals("null")) {
						activity.tipMessage = "不给力，请重新来一次！";
						activity.handler.sendEmptyMessage(-3);
					} else {
						Message msg = new Message();
						msg.what = 4;
						msg.obj = obj.getString("prikey") + 'ÿ'
								+ obj.getString("pubkey") + 'ÿ'
								+ obj.getString("orderid");
						activity.handler.sendMessage(msg);
					}
				} else {
					activity.tipMessage = obj.getString("resdesc");
					activity.handler.sendEmptyMessage(-4);
				}

			}

		} catch (Exception e) {
			activity.progressDialog.dismiss();
			activity.tipMessage = "不给力，请重新来一次！";
			activity.handler.sendEmptyMessage(-3);
		}
	}

	final ChangeTradePwdActivity activity;

	FetchPassKeyThread(ChangeTradePwdActivity  activity) {
		this.activity = activity;
	}
}
