/*
 * Turns the registration threads' what codes into UI for RegisterActivity1213. Code 0 opens
 * ActivationActivity, 1 shows a dialog whose confirm goes to login, -1 shows activity.message as a
 * toast, and 3 binds bankList to bankSpinner. Unlike RegisterHandler, there is no case for 2, so
 * such messages are ignored.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.bradeno.mfsp.vo.SelectableItem;

class RegisterHandler1213 extends Handler {
	final RegisterActivity1213 activity;
	RegisterHandler1213(RegisterActivity1213 activity){
		this.activity = activity;
	}
	public void handleMessage(Message msg){
		try{
			switch(msg.what){
			case 0:
				Toast.makeText(activity.context, "注册成功，正在激活......", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity.context,ActivationActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;
			case 1:
				Toast.makeText(activity.context, "注册成功，正在登陆......", Toast.LENGTH_SHORT).show();
				new AlertDialog.Builder(activity.context)
				.setTitle("注册成功")
				.setMessage("注册成功，稍后会收到登录密码的短信，在登录界面输入手机号、密码登录。")
				.setPositiveButton("确\t定", new LoginDialogListener(this))
				.setNegativeButton("否", null)
				.show();
				break;
			case -1:
				Toast.makeText(activity.context, activity.message, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				ArrayAdapter<SelectableItem> adapter = new ArrayAdapter<SelectableItem>
					(activity.context, R.layout.spinner_item, activity.bankList);
				
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					activity.bankSpinner.setAdapter(adapter);
					break;
			}
		}catch(Exception e){
			
		}
	}
}
