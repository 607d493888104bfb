/*
 * Worker thread that asks the server for a key set with an empty form and reports to
 * FlashTransActivity's handler. A usable keyMap goes out as message 4 with the three key fields
 * packed into obj. A null reply, an empty key or any exception posts -3. A reply without keyMap is
 * read as an account state, posting -4 for states 1 and 12 and -2 otherwise.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

/**
 * 从服务器获取密钥的线程类。
 */
class KeyFetchThread3 extends Thread {

	final FlashTransActivity activity;

	KeyFetchThread3(FlashTransActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		try {

			Map<String, String> params = new HashMap<String, String>();

			// 获取返回信息
			String returnBody = MfspHttpClient.postFormMap(
					"http://api.server.example/mfspmobilejson/json/genkey!serchkey.action",
					params);

			// The dialog is closed before any result is posted, and the catch closes it as well.
			activity.progressDialog.dismiss();

			if (returnBody == null) {
				activity.errorMessage = "服务器忙，请稍后重试！";
				activity.handler.sendEmptyMessage(-3);

			} else {

				JSONObject object = new JSONObject(returnBody);

				if (object.has("keyMap")) {

					JSONObject jobjct = object.getJSONObject("keyMap");

					// An empty prikey or the text null counts as no key.
					if (jobjct.getString("prikey").equals("")
							|| jobjct.getString("prikey").equals("null")) {

						activity.errorMessage = "不给力，请重新来一次！";

						activity.handler.sendEmptyMessage(-3);

					} else {

						Message msge = new Message();
						msge.what = 4;

						msge.obj = new StringBuilder().append(
								jobjct.getString("prikey")).append('\u00ff')
								.append(jobjct.getString("pubkey")).append(
										'\u00ff').append(
										jobjct.getString("orderid")).toString();

						activity.handler.sendMessage(msge);
					}

				} else {
					String accountMessage = object.getString("accountstate");
					activity.errorMessage = ErrorMessages.getLoginErrorMessage(
							activity.activity, accountMessage);
					if (accountMessage.equals("1")
							|| accountMessage.equals("12")) {
						activity.handler.sendEmptyMessage(-4);
					} else {
						activity.handler.sendEmptyMessage(-2);
					}
				}

			}
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			activity.errorMessage = "不给力，请重新来一次！";
			activity.handler.sendEmptyMessage(-3);

		}
	}
}
