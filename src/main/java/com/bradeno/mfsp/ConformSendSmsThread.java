/*
 * Requests an SMS code for the session's mobile (request type 100201) off the UI thread and
 * reports back through the confirm screen's handler. On every path it dismisses loadingDialog and
 * sets statusText before the message is sent: -2 for a sent code, -1 for a refusal or any
 * exception. Only the success path sets loaded.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MfspHttpClient;

/**
 * 充值确认界面获取短信验证码线程：发送成功后置loaded，提交时才允许带验证码充值。
 */
class ConformSendSmsThread extends Thread {
	final ChargeConformActivity activity;

	ConformSendSmsThread(ChargeConformActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("reqtype", "100201");
		param.put("updmobile", AppConstants.session.getMobile());
		try {
			JSONObject result = new JSONObject(MfspHttpClient.postFormMap(
					"http://mobile.payservice.example/mfspmobilejson/json/accttradepwdupd.action", param));
			activity.loadingDialog.dismiss();
			// A reply without rescode counts as success; only a present code other than "00"
			// fails, and the server's resdesc becomes the shown text.
			if (result.has("rescode") && !result.getString("rescode").equals("00")) {
				activity.statusText = result.getString("resdesc");
				activity.handler.sendEmptyMessage(-1);
				return;
			}
			activity.loaded = true;
			activity.statusText = activity.activity.getString(R.string.shortmess_send_succ);
			activity.handler.sendEmptyMessage(-2);
		} catch (Exception e) {
			activity.loadingDialog.dismiss();
			activity.statusText = activity.activity.getString(R.string.shortmess_send_fail);
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
