/*
 * On its own thread, posts request type 100201 with the session mobile number, stores a tip
 * message on the listener's activity, then sends that activity's handler message -1.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MfspHttpClient;

class SendSmsThread extends Thread {
	public void run()
	{
		Map<String, String> param = new HashMap<String, String>();
		param.put("reqtype", "100201");
		param.put("updmobile", AppConstants.session.getMobile());
		try {
			JSONObject result = new JSONObject(MfspHttpClient.postFormMap(
					"http://mobile.payservice.example/mfspmobilejson/json/accttradepwdupd.action", param));
			// Success text is kept unless the reply has a rescode other than "00"; a reply without
			// rescode counts as success.
			clickListener.activity.tipMessage = clickListener.activity.activity.getString(R.string.shortmess_send_succ);
			if (result.has("rescode") && !result.getString("rescode").equals("00")) {
				clickListener.activity.tipMessage = result.getString("resdesc");
			}
			clickListener.activity.handler.sendEmptyMessage(-1);

		} catch (Exception e) {
			// Network or JSON failures still notify the handler, with failure text.
			clickListener.activity.tipMessage = clickListener.activity.activity.getString(R.string.shortmess_send_fail);
			clickListener.activity.handler.sendEmptyMessage(-1);
		}
	}

	SendSmsThread(SendSmsClickListener clickListener) {
		this.clickListener = clickListener;
	}

	final SendSmsClickListener clickListener;
}
