/*
 * Runs a background check of a phone number: posts the trimmed input with gifmethod 10008, closes
 * the progress dialog and reports through activity.handler. Text for display is placed in
 * activity.userName first.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

class CheckUserThread extends Thread {
	final CheckUserActivity activity;
	
	CheckUserThread(CheckUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("forcheckmobile", activity.userInput.getText().toString().trim());
			params.put("gifmethod", String.valueOf(10008));
			String result = MfspHttpClient.postFormMap("http://api.payservice.example/mfspmobilejson/json/giftsendandreceive!phononumcheck.action", params);
			activity.progressDialog.dismiss();
			// Only null and the literal "null" are screened here. An empty body fails to parse and
			// reaches the catch instead.
			if (result != null && !result.equals("null")) {
				JSONObject jsonObject = new JSONObject(result);
				// If forcheckmobiletype is present, the check succeeded and its value goes out as
				// code 0. Otherwise resdesc is shown via -4.
				if (jsonObject.has("forcheckmobiletype")) {
					Message message = new Message();
					message.what = 0;
					message.obj = jsonObject.getString("forcheckmobiletype");
					activity.handler.sendMessage(message);
				} else {
					activity.userName = jsonObject.getString("resdesc");
					activity.handler.sendEmptyMessage(-4);
				}
			} else {
				activity.userName = "网络繁忙，请稍后再试！";
				activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			activity.userName = ErrorMessages.getExceptionMessage(activity.activity, e);
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
