/*
 * Main-thread handler for the no-card info screen. It shows message dialogs for the error codes
 * and a screen-closing dialog for code 0. For code 4 it sets up the secure password field from key
 * material carried in msg.obj.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.helper.DialogHelper;

class NocardHandler extends Handler {
	final UPNocardInfoActivity activity;

	NocardHandler(UPNocardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -4:
				DialogHelper.showContextMessageDialog(activity.activity,
						"系统提示", activity.message);
				break;
			// Code -3 differs from -1 in two ways: it passes true to showMessageDialog and it uses
			// a fixed title, while -1 takes its title from pendingValue.
			case -3:
				DialogHelper.showMessageDialog(activity.activity, "系统提示",
						activity.message, true);
				break;

			case -1:
				DialogHelper.showMessageDialog(activity.activity,
						activity.pendingValue, activity.message, false);
				break;

			// Code 0 builds a custom dialog titled with pendingValue, whose only button closes the
			// screen through FinishDialogListener.
			case 0:
				LayoutInflater inflater = LayoutInflater
						.from(activity.activity);
				View dlg = inflater.inflate(R.layout.dlg_common, null);

				TextView title = (TextView) dlg.findViewById(R.id.title);
				TextView content = (TextView) dlg.findViewById(R.id.content);

				title.setText(activity.pendingValue);
				content.setText(activity.message);

				new AlertDialog.Builder(activity.activity).setView(dlg)
						.setPositiveButton("确定", new FinishDialogListener(this))
						.show();

				break;

			case 4:

				try {
					// Limits the field to six digits entered on a number pad with a shuffled key
					// layout, all set before the keyboard is initialised.
					activity.passwordEdit.setMaxLength(6);
					activity.passwordEdit.useNumberPad(true);

					// 只能输入数字
					activity.passwordEdit.setInputRegex("[0-9]");
					activity.passwordEdit.setReorder(PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
					activity.passwordEdit.initPassGuardKeyBoard();
					// msg.obj must hold two fields joined by the separator character. The first
					// becomes tempValue and the cipher key, and the second becomes the public key.
					// If the second field is missing, the code throws and ends in message -3.
					activity.tempValue = msg.obj.toString().split("ÿ", -1)[0];
					activity.passwordEdit.setPublicKey(msg.obj.toString()
							.split("ÿ", -1)[1]);

					activity.passwordEdit.setCipherKey(activity.tempValue);

				} catch (Exception e) {
					activity.message = "不给力，请重新来一次！";
					activity.handler.sendEmptyMessage(-3);
				}
				break;

			default:
				break;
			}
		} catch (Exception e) {

		}
	}
}
