/*
 * Sends the activity's shortMessageCode to the given number with HttpsClient.sendSms off the UI
 * thread, then reports back through the activity's handler. Success posts what 2 with a toast
 * text. A SocketException posts -1 with a network-error text. Any other exception posts -1 with
 * that exception's message added.
 */
package com.bradeno.mfsp;

import android.widget.EditText;

import com.bradeno.mfsp.util.HttpsClient;

import java.net.SocketException;

class SendShortMessageThread extends Thread{
	final GenerateShortMessageCodeListener owner;
	SendShortMessageThread(GenerateShortMessageCodeListener owner, EditText editText){
		this.owner = owner;
		this.mobileField = editText;
	}
	private final EditText mobileField;
	public void run(){
		try {                               
			HttpsClient.sendSms(mobileField.getText().toString(), "您本次获取到的动态验证码为："+owner.activity.shortMessageCode+"【示例钱包】");
			owner.activity.message = "短信已发送（暂支持电信、联通手机号），请注意接收！";
			owner.activity.handler.sendEmptyMessage(2);
		} catch (SocketException e) {
			owner.activity.message = "短信发送失败，网络错误！";
			owner.activity.handler.sendEmptyMessage(-1);
		} catch (Exception e) {
			owner.activity.message = "短信发送失败，"+e.getMessage();
			owner.activity.handler.sendEmptyMessage(-1);
		}
	}
}
