/*
 * Asks the server for the notice tied to a menu id and routes the answer to the bank list handler.
 * A notice list with entries sends what 2 with the first notice. An empty list sends what 3 with
 * the menu id, so the target screen opens directly. A reply without the list sends resdesc as -4,
 * and an empty reply or any exception sends a network error text as -1.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class MenuNotifyThread extends Thread {

	final ChargeBankListActivity activity;
	private final String menuId;

	MenuNotifyThread(ChargeBankListActivity activity, String menuId) {
		this.activity = activity;
		this.menuId = menuId;
	}

	@Override
	public void run() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("changetype", "1002");
			params.put("menuid", this.menuId);
			final String result = MfspHttpClient
					.postFormMap(
							"https://mobile.bank.example/mfspmobilejson/json/safecenter.action",
							params);
			// The loading dialog is closed before the reply is checked, and the catch closes it
			// too, so every path leaves it dismissed.
			this.activity.loadingDialog.dismiss();
			if ((result != null) && (!result.equals(""))) {
				JSONObject val = new JSONObject(result);
				if (val.has("menunotifylist")) {
					JSONArray menunotifylist = val.getJSONArray("menunotifylist");
					if (menunotifylist.length() > 0) {
						JSONObject notify = menunotifylist.getJSONObject(0);
						Message msg1 = new Message();
				    	msg1.obj = notify;
				    	msg1.what = 2;
				    	this.activity.handler.sendMessage(msg1);
					} else {
						Message msg2 = new Message();
				    	msg2.obj = this.menuId;
				    	msg2.what = 3;
				    	this.activity.handler.sendMessage(msg2);
					}
				} else {
					this.activity.errorMessage = val.getString("resdesc");
					this.activity.handler.sendEmptyMessage(-4);
				}
			} else {
				this.activity.errorMessage = "网络连接不可用，请稍后再试！";
				this.activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			this.activity.loadingDialog.dismiss();
			this.activity.errorMessage = "网络连接不可用，请稍后重试！";
			this.activity.handler.sendEmptyMessage(-1);
		}
	}
}
