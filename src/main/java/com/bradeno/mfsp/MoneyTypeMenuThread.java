/*
 * Checks in the background whether a menu can be used. It posts changetype 1002 with the menu id,
 * closes the progress dialog, and passes the result to the activity's handler. A non-empty
 * menunotifylist sends its first entry as code 0, and an empty list sends the menu id as code 1 so
 * the handler opens the menu directly. Errors set activity.title before sending -4 or -1.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 线程获取当前菜单是否开通
 */
class MoneyTypeMenuThread extends Thread {

	final PayMoneyTypeActivity activity;
	private final String menuId;// 当前操作的菜单编号

	MoneyTypeMenuThread(PayMoneyTypeActivity act, String menuid_) {
		activity = act;
		menuId = menuid_;
	}

	public void run() {

		try {

			Map<String,String> params = new HashMap<String,String>();
			params.put("changetype", "1002");
			params.put("menuid", this.menuId);

			String url = "https://app.payhost.example/mfspmobilejson/json/safecenter.action";
			String jsonData = MfspHttpClient.postFormMap(url, params);
			activity.progressDialog.dismiss();
			if ((jsonData != null) && !jsonData.equals("")) {

				JSONObject json = new JSONObject(jsonData);
				if (json.has("menunotifylist")) {
					JSONArray msgArray = json.getJSONArray("menunotifylist");
					if (msgArray.length() > 0) {
						// Only the first notice is used; later entries are ignored.
						JSONObject obj = msgArray.getJSONObject(0);

						Message msg = new Message();
						msg.obj = obj;
						msg.what = 0;
						activity.handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.obj = this.menuId;
						msg.what = 1;
						activity.handler.sendMessage(msg);
					}
				} else {

					// With no list in the reply, the server's resdesc is shown through code -4.
					activity.title = json.getString("resdesc");
					activity.handler.sendEmptyMessage(-4);
				}
			} else {
				activity.title = "网络连接不可用，请稍后再试！";
				activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception exception) {
			// Repeats the dismiss for failures thrown before the one above.
			activity.progressDialog.dismiss();
			activity.title = "网络连接不可用，请稍后重试！";
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
