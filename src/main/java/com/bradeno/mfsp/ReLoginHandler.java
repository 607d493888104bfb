/*
 * Receives the background login results on the main thread and always dismisses the progress
 * dialog first. Code -1 shows lastStatus in a dialog, and 0 clears the cached notify list and
 * closes the screen. Code 1 asks whether to continue with message verification, and 5 sends the
 * user to activation. Any exception during handling is shown as a toast of its message.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.DialogHelper;

class ReLoginHandler extends Handler{
	
	final ReLoginActivity activity;
	
	ReLoginHandler(ReLoginActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		try{
			activity.progressDialog.dismiss();
			switch(msg.what){
			case -1:                        //登录失败提醒
				DialogHelper.showMessageDialog(activity.activity, "用户登录", activity.lastStatus, false);
				break;
			case 0:                         //登录成功
				AppCache.clearNotifyList();
				activity.finish();
				break;
			case 1:
				// Builds a custom dialog from dlg_common. The positive button, labelled cancel,
				// only closes the dialog. The negative button, labelled confirm, hands off to
				// ReLoginDialogClickListener.
				View v = LayoutInflater.from(activity.activity).inflate(R.layout.dlg_common, null);
				TextView title = (TextView) v.findViewById(R.id.title);
				TextView content = (TextView) v.findViewById(R.id.content);
				title.setText("用户登录");
				content.setText(activity.lastStatus);
				AlertDialog dlg = new AlertDialog.Builder(activity.activity).
						setView(v).
						setPositiveButton("取消", null).
						setNegativeButton("确定", new ReLoginDialogClickListener(this)).create();
				dlg.getWindow().setGravity(Gravity.CENTER);
				dlg.show();
				break;
			case 5:
				Intent intent = new Intent(activity.activity, ActivationActivity.class);
				activity.startActivity(intent);
				// Finishing right after startActivity leaves the activation screen in place of
				// this one.
				activity.finish();
				Toast.makeText(activity.activity, activity.activity.getString(R.string.act_none), Toast.LENGTH_SHORT).show();
				break;
			}
		}catch (Exception e) {
			Toast.makeText(activity.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
