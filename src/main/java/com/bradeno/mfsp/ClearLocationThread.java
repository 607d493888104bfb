/*
 * Background worker that posts zeroed coordinates with request code 755 and reports the outcome
 * through the activity's pendingText and handler. Any non-empty reply counts as success and also
 * sets AppCache.isLoggedIn to false.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

class ClearLocationThread extends Thread{
	
	final SettingActivity activity;
	
	ClearLocationThread(SettingActivity settingActivity){
		this.activity = settingActivity;
	}
	
	@Override
	public void run() {
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("lbsCoordX", "0.0");
			map.put("lbsCoordY", "0.0");
			map.put("lbsUserType", "1");

			String responseText = MfspHttpClient.postAccountsRequest(755, map);
			// The progress dialog is dismissed on every path, including the catch block, before
			// the result message is sent.
			activity.progressDialog.dismiss();
			if (responseText == null || responseText.equals("")) {
				activity.pendingText = "清除失败";
			}else{
				AppCache.isLoggedIn = false;
				activity.pendingText = "清除成功";
			}
			// Message -2 is sent whether the request succeeded or failed; only pendingText
			// differs.
			activity.handler.sendEmptyMessage(-2);
		} catch (Exception ex) {
			activity.progressDialog.dismiss();
			activity.pendingText = "清除失败";
			activity.handler.sendEmptyMessage(-2);
		}
	}
}
