/*
 * Runs a background request that posts changetype 1003 to the safe-center endpoint and ignores the
 * reply. Whether the request succeeds or throws, it dismisses the progress dialog and sends
 * message 3 to uiHandler.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

class SafeCenterUpdateThread extends Thread {
	final MainActivity activity;

	SafeCenterUpdateThread(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	public void run() {
		try {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("changetype", "1003");
			String url = "http://mobile.payservice.example/mfspmobilejson/json/safecenter.action";
			MfspHttpClient.postFormMap(url, paramMap);
			activity.progressDialog.dismiss();
			activity.uiHandler.sendEmptyMessage(3);
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			activity.uiHandler.sendEmptyMessage(3);
		}
	}
}
