/*
 * Fetches the password-widget keys and dismisses the loading dialog. It sends 4 with both keys
 * joined, or -5 with resdesc when keyMap is missing. It sends -3 with a busy text for a null
 * response, an empty or "null" private key, or any exception. statusText is always set before a
 * failure message.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

/**
 * 充值确认界面加载线程：获取密码控件密钥，成功发4(obj为prikey+'ÿ'+pubkey)，失败发-3。
 */
class LoadPageThread extends Thread {
	final ChargeConformActivity activity;

	LoadPageThread(ChargeConformActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String result = MfspHttpClient.postFormMap(
					"http://mobile.wallet.example/mfspmobilejson/json/genkey!serchkey.action", new HashMap<String, String>());
			activity.loadingDialog.dismiss();
			if (result == null) {
				activity.statusText = "服务器忙，请稍后重试！";
				activity.handler.sendEmptyMessage(-3);
				return;
			}
			JSONObject json = new JSONObject(result);
			if (json.has("keyMap")) {
				JSONObject keyMap = json.getJSONObject("keyMap");
				// Both an empty key and the text "null" count as a missing key.
				if (keyMap.getString("prikey").equals("") || keyMap.getString("prikey").equals("null")) {
					activity.statusText = "不给力，请重新来一次！";
					activity.handler.sendEmptyMessage(-3);
				} else {
					Message msg = new Message();
					msg.what = 4;
					// The left operand is already a String, so 'ÿ' is appended as a character
					// rather than added as a number. The result is prikey, then the separator,
					// then pubkey.
					msg.obj = keyMap.getString("prikey") + 'ÿ' + keyMap.getString("pubkey");
					activity.handler.sendMessage(msg);
				}
			} else {
				activity.statusText = json.getString("resdesc");
				activity.handler.sendEmptyMessage(-5);
			}
		} catch (Exception e) {
			activity.loadingDialog.dismiss();
			activity.statusText = "服务器忙，请稍后重试！";
			activity.handler.sendEmptyMessage(-3);
		}
	}
}
