/*
 * Turns registration messages into UI actions on AppointmentRegisterActivity, using
 * activity.promptText as the text of every prompt. Negative codes only inform the user: -1 and -2
 * show dialogs differing in the last flag, -3 shows a toast and -4 a context dialog. Codes 1 and 2
 * leave the page, and exceptions while handling are swallowed.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.helper.SysApplication;

import java.util.HashMap;

class RegisterResultHandler extends Handler {

	final AppointmentRegisterActivity activity;

	RegisterResultHandler(AppointmentRegisterActivity activity) {
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -1:
				DialogHelper.showMessageDialog(this.activity.self, "系统提示",
						this.activity.promptText, false);
				break;
			case -2:
				DialogHelper.showMessageDialog(this.activity.self, "系统提示",
						this.activity.promptText, true);
				break;
			case -3:
				Toast.makeText(this.activity.self, this.activity.promptText,
						Toast.LENGTH_SHORT).show();
				break;
			case -4:
				DialogHelper.showContextMessageDialog(this.activity.self, "系统提示",
						this.activity.promptText);
				break;
			case 1:
				// 预约挂号成功
				SysApplication.getInstance().finishAllExceptMain();
				Intent i = new Intent(this.activity.self,
						OrderSuccessActivity.class);
				i.putExtra("itemvalue", this.activity.promptText);
				this.activity.startActivity(i);
				break;
			case 2:
				// 跳转到缴费页面
				Intent infoIntent = new Intent(this.activity.self,
						PayFeebyCSBActivity.class);
				// msg.obj must be the docInfo map sent by RegisterSubmitThread; it is passed as
				// "appointmap" with feetype "hospital".
				infoIntent.putExtra("appointmap", (HashMap) msg.obj);
				infoIntent.putExtra("feetype", "hospital");
				this.activity.startActivity(infoIntent);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			return;
		}
	}
}
