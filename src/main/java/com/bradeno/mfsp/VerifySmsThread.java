/*
 * Checks the step-one SMS code with the server on a background thread and reports back through the
 * activity handler. It posts the trimmed phone and code as a messcheck form, then dismisses the
 * progress dialog. On rescode 00 it stores resultorderid as orderId and sends 0; every other
 * outcome sends -2, with resdesc or a busy text as the message.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class VerifySmsThread extends Thread {
	
	final RegisterActivity_step1 activity;
	
	VerifySmsThread(final RegisterActivity_step1 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Map params = new HashMap();
			params.put("mothod", "messcheck");
			params.put("regmobile", this.activity.phoneEdit.getText().toString().trim());
			params.put("shortmess", this.activity.shortMsgEdit.getText().toString().trim());
			String res = MfspHttpClient.postFormMap("http://mobile.payment.example/mfspmobilejson/json/registerprepare.action", params);
			this.activity.progressDialog.dismiss();
			if (res != null && !res.equals("")) {
				JSONObject jsonObject = new JSONObject(res);
				String rescode = jsonObject.getString("rescode");

				// resdesc becomes the message before the code is checked, so on refusal it is the
				// text shown in the -2 dialog.
				this.activity.message = jsonObject.getString("resdesc");

				if (rescode.equals("00")) {
					this.activity.orderId = jsonObject.getString("resultorderid");
					this.activity.handler.sendEmptyMessage(0);
				} else {
					this.activity.handler.sendEmptyMessage(-2);
				}
			} else {
				// An empty or null reply is treated as a busy server and is not parsed.
				this.activity.message = "服务器繁忙，请稍后重试！";
				this.activity.handler.sendEmptyMessage(-2);
			}
		} catch (Exception e) {
			this.activity.progressDialog.dismiss();
			this.activity.message = "系统繁忙，请稍后重试！";
			this.activity.handler.sendEmptyMessage(-2);
		}
	}
}
