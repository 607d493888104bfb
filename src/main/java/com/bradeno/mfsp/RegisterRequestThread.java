/*
 * Submits the registration map with MfspHttpClient.register off the UI thread and reads regRtnSucc
 * and regErrorInfo from the JSON reply. Success posts what 0. A false flag posts -1 with the
 * server's error text. Any exception, including a missing key, replaces the message with a fixed
 * communication-failure text.
 */
package com.bradeno.mfsp;

import java.util.Map;

import com.bradeno.mfsp.helper.MfspHttpClient;

import org.json.JSONObject;

class RegisterRequestThread extends Thread{
	final RegisterSubmitClickListener2 owner;
	RegisterRequestThread(RegisterSubmitClickListener2 owner, Map params){
		this.owner = owner;
		this.params = params;
	}
	private final Map params;
	public void run(){
		try{
			String respString = MfspHttpClient.register(params);
			// The dialog is dismissed once the reply arrives, before parsing, so a parse failure
			// still leaves it closed.
			owner.activity.progressDialog.dismiss();
			JSONObject objJson = new JSONObject(respString);
			boolean isRegRtnSucc = objJson.getBoolean("regRtnSucc");
			// regErrorInfo is read even on success, so a reply without it goes to the catch block
			// instead of posting 0.
			String regErrorInfo = objJson.getString("regErrorInfo");
			if(!isRegRtnSucc){
				owner.activity.message = regErrorInfo;
				owner.activity.handler.sendEmptyMessage(-1);
			}
			else
				owner.activity.handler.sendEmptyMessage(0);
		}catch(Exception e){
			owner.activity.message = "注册失败，与服务器通讯异常，检查网络后重试！";
			owner.activity.handler.sendEmptyMessage(-1);
		}
	}
}
