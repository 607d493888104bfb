/*
 * Runs a background request for MainActivity that fetches the notice for one menu id from the
 * safe-center endpoint (changetype 1002) and reports to menuHandler. A what of 0 carries the first
 * notice as a JSONObject, and 1 carries the plain menu id string when the list is empty. A -4
 * passes the server's resdesc through noticeText, and -1 a network message. The progress dialog is
 * dismissed before any message is sent.
 */
package com.bradeno.mfsp;

import android.os.Message;
import android.util.Log;

import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class MainMenuNotifyThread extends Thread {

	final MainActivity activity;
	private final String menuId;

	MainMenuNotifyThread(MainActivity mainActivity, String menuId) {
		this.activity = mainActivity;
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
				// A reply without menunotifylist is handled as an error. resdesc must then be
				// present, or getString throws and the catch reports a network error instead.
				if (json.has("menunotifylist")) {
					JSONArray list = json.getJSONArray("menunotifylist");
					if (list.length() > 0) {
						JSONObject menuInfo = list.getJSONObject(0);
						Message msg = new Message();
						msg.obj = menuInfo;
						msg.what = 0;
						activity.menuHandler.sendMessage(msg);

					} else {
						Message msg = new Message();
						msg.obj = menuId;
						msg.what = 1;
						activity.menuHandler.sendMessage(msg);
					}
				} else {
					activity.noticeText = json.getString("resdesc");
					activity.menuHandler.sendEmptyMessage(-4);
				}
			} else {
				activity.noticeText = "网络连接不可用，请稍后再试！";
				activity.menuHandler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			// Log rejects a null message, so the text is wrapped
			Log.e(activity.logTag, String.valueOf(e.getMessage()));
			activity.noticeText = "网络连接不可用，请稍后重试！";
			activity.menuHandler.sendEmptyMessage(-1);
		}
	}
}
