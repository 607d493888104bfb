/*
 * Fetches keys for the secure password field on a background thread with an empty form post. It
 * then sends code 4, whose obj joins prikey, pubkey and orderid so the handler can split them by
 * position. Failures set activity.mobileValue first: no reply, an empty or "null" prikey, or an
 * exception sends -3, and a reply without keyMap sends -4 with its resdesc. The loading dialog is
 * dismissed first on every path.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class KeyFetchThread2 extends Thread {

	final ActivationNewActivity activity;

	KeyFetchThread2(ActivationNewActivity activation) {
		activity = activation;
	}

	public void run() {
		try {
			Map<String, String> httpparam = new HashMap<String, String>();
			String res = MfspHttpClient.postFormMap("http://mobile.wallet.example/mfspmobilejson/json/genkey!serchkey.action", httpparam);

			activity.loadingDialog.dismiss();

			if (res == null) {
				activity.mobileValue = "服务器忙，请稍后重试！";
				activity.handler.sendEmptyMessage(-3);
				return;
			} else {
				JSONObject s = new JSONObject(res);
				if (s.has("keyMap")) {
					JSONObject keymap = s.getJSONObject("keyMap");
					String source = keymap.getString("prikey");

					if (source.equals("") || source.equals("null")) {
						activity.mobileValue = "不给力，请重新来一次！";
						activity.handler.sendEmptyMessage(-3);
						return;
					}

					// private key, public key and order id joined by U+00FF
					Message mg = new Message();
					mg.what = 4;
					// None of the three values may contain the separator character, since the
					// receiver splits on it and takes parts 0, 1 and 2.
					mg.obj = source + (char) 255 + keymap.getString("pubkey") + (char) 255 + keymap.getString("orderid");

					activity.handler.sendMessage(mg);
				} else {
					activity.mobileValue = s.getString("resdesc");
					activity.handler.sendEmptyMessage(-4);
				}
			}
		} catch (Exception e) {
			activity.loadingDialog.dismiss();
			activity.mobileValue = "不给力，请重新来一次！";
			activity.handler.sendEmptyMessage(-3);
		}
	}
}
