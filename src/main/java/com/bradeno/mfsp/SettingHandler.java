/*
 * Applies results from settings background work to SettingActivity on the handler's thread, keyed
 * by message code. Code 0 syncs the SMS switch, newSetting and hint text from msg.obj; 1 finishes
 * the screen; 2 and 3 open the trade-password reset screens using extraText, and for 2 also
 * tempText. Codes -1, -2 and -4 show pendingText as an exit-or-stay dialog, a toast, or a context
 * dialog. Exceptions are swallowed, so a failing case stops without reaching the sender.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class SettingHandler extends Handler{

	final SettingActivity activity;

	SettingHandler(SettingActivity activity){
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg){
		try{
			switch(msg.what){
			case 0:
				// Any value other than "01" counts as off, so "00" or an unknown code sets
				// newSetting to "00" and unchecks the switch.
				if (msg.obj.toString().equals("01")) {
					activity.shortMsgSwitch.setCheck(true);
					activity.newSetting = "01";
					activity.shortMsgSettingView.setText("开启后,线下消费时输入交易密码和短信密码保证交易安全");
				}
				else {
					activity.shortMsgSwitch.setCheck(false);
					activity.newSetting = "00";
					activity.shortMsgSettingView.setText("关闭后,无需输入短息密码");
				}
				break;
			case 1:
				activity.finish();
				break;
			case 2:
				Intent intent1 = new Intent(activity.activity,
					ResetTradePwdActivity3.class);
				intent1.putExtra("resetorderid", activity.extraText);
				intent1.putExtra("cardno", activity.tempText);
				activity.startActivity(intent1);
				break;
			case 3:
				Intent intent2 = new Intent(activity.activity,
					ResetTradePwdActivity.class);
				intent2.putExtra("resetorderid", activity.extraText);
				activity.startActivity(intent2);
				break;
			case -1:
				LayoutInflater mInflater = LayoutInflater.from(activity.activity);
				View view = mInflater.inflate(R.layout.dlg_common, null);
				TextView titleLabel = (TextView) view.findViewById(R.id.title);
				TextView contentLabel = (TextView) view.findViewById(R.id.content);
				titleLabel.setText("系统提示");
				contentLabel.setText(activity.pendingText);
				// The negative button closes the whole settings screen through
				// ExitConfirmListener, while the positive one only dismisses the dialog.
				new AlertDialog.Builder(activity.activity).setView(view)
						.setNegativeButton("取消",
								new ExitConfirmListener(this))
						.setPositiveButton("确定",
								new DialogDismissListener2(this))
						.show();
				break;
			case -2:
				Toast.makeText(activity.activity, activity.pendingText,
						Toast.LENGTH_SHORT).show();
				break;
			case -4:
				DialogHelper.showContextMessageDialog(activity.activity, "系统提示",
						activity.pendingText);
				break;
			default:
				break;
			}
		}catch(Exception e){
		}
	}
}
