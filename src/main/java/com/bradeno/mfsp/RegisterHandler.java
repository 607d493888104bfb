/*
 * Turns the what codes posted by the registration and activation threads into UI on the thread
 * that created this handler. Code 0 opens ActivationActivity, 1 shows a success dialog whose
 * confirm opens activation, -1 shows a message dialog, 2 shows a toast, and 3 binds the bank list
 * to the spinner. Senders must set activity.message before posting -1 or 2, because it is read
 * only when the message is handled. Codes not listed are ignored.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.vo.SelectableItem;

class RegisterHandler extends Handler {
	final RegisterActivity activity;
	RegisterHandler(RegisterActivity activity){
		this.activity = activity;
	}
	public void handleMessage(Message msg){
		try{
			switch(msg.what){
			case 0:
				Toast.makeText(activity.context, "注册成功，请激活......", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity.context,ActivationActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;
			case 1:
				Toast.makeText(activity.context, "注册成功，需要激活.....", Toast.LENGTH_SHORT).show();
				new AlertDialog.Builder(activity.context)
				.setTitle("注册成功")
				.setMessage("注册成功，请激活，稍后会收到登录密码的短信，激活后输入手机号、密码登录。")
				.setPositiveButton("确定", new ActivationDialogListener(this))
				.setNegativeButton("取消", null)
				.show();
				break;
			case -1:
				DialogHelper.showMessageDialog(activity.context, "用户注册", activity.message, false);
				break;
			case 2:
				Toast.makeText(activity.context, activity.message, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				// ArrayAdapter shows each SelectableItem's toString. spinner_item is used for the
				// closed spinner and the platform dropdown layout for the open list.
				ArrayAdapter<SelectableItem> adapter = new ArrayAdapter<SelectableItem>
					(activity.context, R.layout.spinner_item, activity.items);
				
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					activity.spinner.setAdapter(adapter);
					break;
			}
		}catch(Exception e){
			
		}
	}
}
