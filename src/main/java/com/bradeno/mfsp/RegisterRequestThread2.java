/*
 * Sends the ID-based registration form built by SubmitRegisterClickListener2 through
 * MfspHttpClient.register on a background thread. It then tells the activity handler the result: 0
 * when regRtnSucc is true, otherwise -1 with regErrorInfo as the message.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.Map;

import org.json.JSONObject;

class RegisterRequestThread2 extends Thread {
	
	final SubmitRegisterClickListener2 listener;
	private final Map params;
	
	RegisterRequestThread2(final SubmitRegisterClickListener2 listener, final Map params) {
		this.listener = listener;
		this.params = params;
	}

	@Override
	public void run() {
		try {
			String res = MfspHttpClient.register(params);
			this.listener.activity.progressDialog.dismiss();
			
			JSONObject jsonObj = new JSONObject(res);
			
			boolean regRtnSucc = jsonObj.getBoolean("regRtnSucc");
			// regErrorInfo is read even on success, so a reply without it falls into the catch and
			// is reported as a communication failure.
			String regErrorInfo = jsonObj.getString("regErrorInfo");
			
			if (!regRtnSucc) {
				this.listener.activity.message = regErrorInfo;
				this.listener.activity.handler.sendEmptyMessage(-1);
			} else {
				this.listener.activity.handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			this.listener.activity.progressDialog.dismiss();
			this.listener.activity.message = "注册失败，与服务器通讯异常，检查网络后重试！";
			this.listener.activity.handler.sendEmptyMessage(-1);
		}
	}
}
