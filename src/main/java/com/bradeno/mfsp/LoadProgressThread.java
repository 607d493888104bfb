/*
 * Runs a background request that posts the app id to the activities endpoint and reports the
 * outcome to LotteryTypeActivity's handler. The progress dialog is dismissed on every path before
 * a message goes out. A non-empty reply sends what 2 with the resdesc text as obj. An empty reply
 * or any exception stores a network message in placeholder and sends -1.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class LoadProgressThread extends Thread {
	final LotteryTypeActivity activity;

	LoadProgressThread(LotteryTypeActivity lotteryTypeActivity) {
		this.activity = lotteryTypeActivity;
	}

	public void run() {
		try {

			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("appid", "YOUR_APP_ID");

			String url = "http://mobile.payservice.example/mfspmobilejson/json/activitiesdeal.action";
			String response = MfspHttpClient.postFormMap(url, paramMap);

			activity.progressDialog.dismiss();
			if (response != null && !response.equals("")) {
				JSONObject json = new JSONObject(response);
				Message msg = new Message();
				msg.obj = json.getString("resdesc");
				msg.what = 2;
				activity.handler.sendMessage(msg);
			} else {
				activity.placeholder = "网络连接不可用，请稍后再试！";
				activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			activity.placeholder = "网络连接不可用，请稍后重试！";
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
