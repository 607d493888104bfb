/*
 * Runs a background request that asks the safe-center endpoint (changetype 1002) for the notice
 * attached to one menu id and tells LotteryTypeActivity's handler the result. The progress dialog
 * is dismissed on every path before any message is sent, and a failure of any kind falls to the -1
 * network message.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadTypesThread extends Thread {

	final LotteryTypeActivity activity;
	private final String menuId;

	LoadTypesThread(LotteryTypeActivity lotteryTypeActivity, String menuId) {
		this.activity = lotteryTypeActivity;
		this.menuId = menuId;
	}

	public void run() {
		try {

			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("changetype", "1002");
			paramMap.put("menuid", menuId);

			String url = "http://mobile.payservice.example/mfspmobilejson/json/safecenter.action";
			String response = MfspHttpClient.postFormMap(url, paramMap);

			activity.progressDialog.dismiss();
			if (response != null && !response.equals("")) {
				JSONObject json = new JSONObject(response);
				// A reply without menunotifylist is handled as an error: its resdesc goes into
				// placeholder and -4 is sent. If resdesc is also missing, getString throws and the
				// catch sends -1 instead.
				if (json.has("menunotifylist")) {
					JSONArray list = json.getJSONArray("menunotifylist");
					if (list.length() > 0) {
						// Only the first notice is used; any further entries are ignored.
						JSONObject menuInfo = list.getJSONObject(0);
						Message msg = new Message();
						msg.obj = menuInfo;
						msg.what = 0;
						activity.handler.sendMessage(msg);

					} else {
						// When the list is empty, the raw menu id string is sent with what 1
						// instead of a JSON object.
						Message msg = new Message();
						msg.obj = menuId;
						msg.what = 1;
						activity.handler.sendMessage(msg);
					}
				} else {
					activity.placeholder = json.getString("resdesc");
					activity.handler.sendEmptyMessage(-4);
				}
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
