/*
 * Handles the send-code button on the password recovery screen. It rejects an account that is not
 * exactly 11 characters, starts the button countdown, then sends the SMS on a worker thread and
 * reports failure back on the UI thread.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.Toast;

import com.bradeno.mfsp.helper.MfspHttpClient;

/**
 * 监听找回密码界面发送验证码按钮事件
 */
class SendSmsCodeListener2 implements View.OnClickListener{
	
	final GetPasswordActivity activity;

	SendSmsCodeListener2(GetPasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// An empty account also fails the length test; in either case the bind-mobile prompt is
		// shown and nothing is sent.
		if("".equals(activity.accountEdit.getText().toString()) || activity.accountEdit.getText().length() != 11){
			Toast.makeText(activity.owner, activity.owner.getString(R.string.act_bindmobile), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The countdown starts before the request, so it runs even if sending later fails.
		activity.smsButton.startCountdown(30);
		//发送短信，在单独的线程中（界面线程上的网络请求在平台上会失败），失败提示回到界面线程
		new Thread() {
			@Override
			public void run() {
				try{
					MfspHttpClient.sendRegisterSms(activity.accountEdit.getText().toString());
				}
				catch(Exception e){
					// This code runs on the worker thread, so the toast is posted to the UI
					// thread.
					activity.owner.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(activity.owner, "发送短信验证码失败，请检查网络后重试！.", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();
	}
}
