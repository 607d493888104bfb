/*
 * Posts an empty form to the key endpoint on a background thread, closes the activity's progress
 * dialog, and reports the outcome to the activity's handler. Failures set activity.payee to a user
 * message and then send code -3 or -5, so the handler must read payee for those codes. Success
 * sends code 4 with the three key fields joined into one string.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取密钥线程
 */
class KeyFetchThread4 extends Thread {
	final PayFeebyCSBActivity activity;

	KeyFetchThread4(PayFeebyCSBActivity act) {
		activity = act;
	}

	@Override
	public void run() {

		// 从服务器获取KEY
		try {
			Map<String, String> params = new HashMap<String, String>();
			String url = "https://app.payhost.example/mfspmobilejson/json/genkey!serchkey.action";
			String jsonData = MfspHttpClient.postFormMap(url, params);
			// Dismissed before parsing so the dialog closes on every path; the catch dismisses
			// again for failures thrown earlier.
			activity.progressDialog.dismiss();

			if (jsonData != null) {
				JSONObject json = new JSONObject(jsonData);
				if (json.has("keyMap")) {
					JSONObject keys = json.getJSONObject("keyMap");
					// getString throws if prikey is absent, which lands in the catch and gives the
					// same -3 result as an empty or "null" key.
					if (keys.getString("prikey").equals(
							"")
							|| keys.getString("prikey")
									.equals("null")) {
						activity.payee = "不给力，请重新来一次！";
						activity.handler.sendEmptyMessage(-3);
					} else {

						// 得到KEY后交由handler处理
						Message msg = new Message();
						msg.what = 4;
						// Fields are joined with U+00FF so the receiver can split on that
						// character; e.g. "a", "b", "c" become "aÿbÿc".
						msg.obj = keys.getString("prikey") + "\u00ff"
								+ keys.getString("pubkey") + "\u00ff"
								+ keys.getString("orderid");
						activity.handler.sendMessage(msg);
					}

				} else {
					// The server sent no keyMap, so its resdesc text is shown through code -5.
					activity.payee = json.getString("resdesc");
					activity.handler.sendEmptyMessage(-5);
				}

			} else {
				activity.payee = "网络繁忙，请稍后重试！";
				activity.handler.sendEmptyMessage(-3);
			}
		} catch (Exception exception) {
			activity.progressDialog.dismiss();
			activity.payee = "不给力，请重新来一次！";
			activity.handler.sendEmptyMessage(-3);
		}
	}
}
