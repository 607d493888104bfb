/*
 * Runs a background query that asks the server about a charge menu id and reports the outcome to
 * activity.handler as a message code. It posts a form with a fixed change type and the menu id,
 * closes the progress dialog, then picks one of four codes. Error text travels through
 * activity.chargeType, which is set before the message is sent.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class ChargeTypeQueryThread extends Thread {
	final ChargeTypeActivity activity;
	private final String menuId;
	
	ChargeTypeQueryThread(ChargeTypeActivity activity, String menuid) {
		this.activity = activity;
		this.menuId = menuid;
	}

	@Override
	public void run() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("changetype", "1002");
			params.put("menuid", menuId);
			String result = MfspHttpClient.postFormMap("http://api.payservice.example/mfspmobilejson/json/safecenter.action", params);
			activity.progressDialog.dismiss();
			// A null or empty body sends code -1 with a fixed message in chargeType.
			if (result != null && !result.equals("")) {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.has("menunotifylist")) {
					JSONArray menunotify = jsonObject.getJSONArray("menunotifylist");
					// A non-empty list sends its first entry as code 0 for the notice dialog. An
					// empty list sends the menu id as code 1, so the handler navigates directly.
					if (menunotify.length() > 0) {
						jsonObject = menunotify.getJSONObject(0);
						Message message = new Message();
						message.obj = jsonObject;
						message.what = 0;
						activity.handler.sendMessage(message);
					} else {
						Message message = new Message();
						message.obj = menuId;
						message.what = 1;
						activity.handler.sendMessage(message);
					}
				} else {
					// Without the list, the server's resdesc is shown through code -4. A missing
					// resdesc throws and falls to the catch.
					activity.chargeType = jsonObject.getString("resdesc");
					activity.handler.sendEmptyMessage(-4);
				}
			} else {
				activity.chargeType = "网络连接不可用，请稍后再试！";
				activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			activity.chargeType = "网络连接不可用，请稍后重试！";
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
