/*
 * Background thread that posts an empty form to the key service and reports the outcome to the
 * activity's handler as a message code. Failures first store their text in activity.extraInfo and
 * then send the code, so the handler reads text that is already set. Code -3 is a failure that
 * ends the screen, -4 is a failure described by the server's resdesc, and 4 carries the fetched
 * key pair.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class KeyFetchThread5 extends Thread {
	final ShakePayConfirmActivity activity;

	KeyFetchThread5(final ShakePayConfirmActivity act) {
		this.activity = act;
	}
	
	public void run() {
		try {

			String urlPath = "http://mobile.example/mfspmobilejson/json/genkey!serchkey.action";
			HashMap<String, String> params = new HashMap<String, String>();
			String resultData = MfspHttpClient.postFormMap(urlPath, params);

			// Each path closes the progress dialog before it reports, and the catch block does the
			// same.
			activity.progressDialog.dismiss();
			// 没有返回码
			if (resultData == null) {
				// 访问失败，显示消息，并在用户点击确定时退出本Activity
				activity.extraInfo = "服务器忙，请稍后重试！";
				activity.handler.sendEmptyMessage(-3);
				return;
			}

			JSONObject jsonRoot = new JSONObject(resultData);
			Message msg;
			if (jsonRoot.has("keyMap")) {
				JSONObject jsonMap = jsonRoot.getJSONObject("keyMap");

				// A private key that is blank or the literal text "null" counts as a failed fetch.
				if ((jsonMap.getString("prikey").equals(""))
						|| (jsonMap.getString("prikey").equals("null"))) {
					activity.extraInfo = "不给力，请重新来一次！";
					activity.handler.sendEmptyMessage(-3);
					return;
				}
				msg = new Message();
				msg.what = 4;
				// Both keys travel as one string with a separator character between them.
				// PayConfirmHandler case 4 splits the string on that character, so the two sides
				// must agree on it.
				msg.obj = jsonMap.getString("prikey") + "ÿ"
						+ jsonMap.getString("pubkey");
				activity.handler.sendMessage(msg);

			} else {
				activity.extraInfo = jsonRoot.getString("resdesc");
				activity.handler.sendEmptyMessage(-4);
			}
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			// 访问失败，显示消息，并在用户点击确定时退出本Activity
			activity.extraInfo = "不给力，请重新来一次！";
			activity.handler.sendEmptyMessage(-3);
		}
	}
}
