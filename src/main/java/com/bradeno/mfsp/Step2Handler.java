/*
 * Turns step-two message codes into UI actions that show activity.text. -1 toasts it and -2 shows
 * it in a dialog. -3 first clears the ID number field, and -4 shows the dialog with the flag set
 * to true. 0 opens RegisterActivity_step3.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

/**
 * 第二步短信消息Handler
 */
class Step2Handler extends Handler {
	/**
	 * Activity变量
	 */
	final RegisterActivity_step2 activity;
	
	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            注册Activity
	 */
	Step2Handler(RegisterActivity_step2 activity) {
		this.activity = activity;
	}
	
	/**
	 * 消息处理方法
	 * 
	 * @param msg
	 *            消息内容
	 */
	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -4:
				DialogHelper.showMessageDialog(this.activity.activity, "用户注册",
						this.activity.text, true);
				break;
			case -3:
				this.activity.idNoEdit.setText("");
				DialogHelper.showMessageDialog(this.activity.activity, "用户注册",
						this.activity.text, false);
				break;
			case -2:
				DialogHelper.showMessageDialog(this.activity.activity, "用户注册",
						this.activity.text, false);
				break;
			case -1:
				Toast.makeText(this.activity.activity, this.activity.text,
						Toast.LENGTH_SHORT).show();
				break;
			case 0:
				// Forwards the entered ID number, name and agent phone, passes on regfirstsep and
				// regmobile received from step one, and sends activity.message as resultorderid.
				Intent intent = new Intent(this.activity.activity,
						RegisterActivity_step3.class);
				intent.putExtra("cerno", this.activity.idNoEdit.getText()
						.toString());
				intent.putExtra("cusname", this.activity.nameEdit.getText()
						.toString());
				intent.putExtra("agentpersonphone",
						this.activity.agentMobileEdit.getText().toString());
				// If this activity's intent has no extras, getExtras() returns null. The resulting
				// exception is caught below, and step three is not opened.
				intent.putExtra("regfirstsep", this.activity.activity.getIntent()
						.getExtras().getString("regfirstsep"));
				intent.putExtra("resultorderid", this.activity.message);
				intent.putExtra("regmobile", this.activity.activity.getIntent()
						.getExtras().getString("regmobile"));
				this.activity.startActivity(intent);
				break;
			}
		} catch (Exception e) {
		}
	}
}
