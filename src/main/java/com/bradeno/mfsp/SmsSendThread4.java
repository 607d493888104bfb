/*
 * Sends the code stored in activity.randomCode as SMS text to the given number through
 * HttpsClient.sendSms, and reports the outcome as handler message -1. Socket errors get a
 * network-error message; any other exception has its own message text appended.
 */
package com.bradeno.mfsp;

import android.widget.EditText;

import com.bradeno.mfsp.util.HttpsClient;

import java.net.SocketException;

class SmsSendThread4 extends Thread {

	final RandomCodeClickListener clickListener;
	private final EditText mobileInput;

	SmsSendThread4(final RandomCodeClickListener clickListener, final EditText mobileInput) {
		this.clickListener = clickListener;
		this.mobileInput = mobileInput;
	}
	
	@Override
	public void run() {
		try {
			// randomCode is read when the thread runs, not when it was created.
			HttpsClient.sendSms(this.mobileInput.getText().toString(), "您本次获取到的动态验证码为：" + this.clickListener.activity.randomCode
					+ "【手机付—移动金融专家】");
    		
			clickListener.activity.message = "短信已发送（暂支持电信、联通手机号），请注意接收！";
			clickListener.activity.handler.sendEmptyMessage(-1);
		} catch (SocketException e) {
			this.clickListener.activity.message = "短信发送失败，网络错误！";
			this.clickListener.activity.handler.sendEmptyMessage(-1);
		} catch (Exception e) {
			this.clickListener.activity.message = "短信发送失败，" + e.getMessage();
			this.clickListener.activity.handler.sendEmptyMessage(-1);
		}
	}

}
