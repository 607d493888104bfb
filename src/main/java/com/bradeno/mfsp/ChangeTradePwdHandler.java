/*
 * Drives the UI of ChangeTradePwdActivity from messages posted by its worker threads. Code 4
 * carries the key material fetched by FetchPassKeyThread and configures the old, new and confirm
 * password edits with it. Codes -3 and -1 show activity.tipMessage in a dialog, 0 shows the
 * success dialog whose button finishes the activity, and -4 shows a system notice. The threads set
 * tipMessage before posting a code, so the text shown belongs to that result.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.helper.DialogHelper;

class ChangeTradePwdHandler extends Handler {
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 4:
				try {
					// msg.obj is the string prikey, pubkey and orderid joined by the separator
					// character in FetchPassKeyThread; part 0 becomes the cipher key and part 1
					// the public key, and limit -1 keeps empty trailing parts.
					activity.cipherKey = msg.obj.toString().split("ÿ", -1)[0];
					activity.newTradePwdEdit.setCipherKey(activity.cipherKey);
					activity.newTradePwdEdit
							.setPublicKey(msg.obj.toString().split("ÿ", -1)[1]);
					// Each edit accepts at most six digits from a number pad with the PassGuard
					// reorder mode. This matches the six-character check in
					// ChangeTradePwdSubmitListener.
					activity.newTradePwdEdit.setMaxLength(6);
					activity.newTradePwdEdit.useNumberPad(true);
					activity.newTradePwdEdit.setInputRegex("[0-9]");
					activity.newTradePwdEdit
							.setReorder(PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
					activity.newTradePwdEdit.initPassGuardKeyBoard();
					activity.confirmTradePwdEdit.setCipherKey(activity.cipherKey);
					activity.confirmTradePwdEdit
							.setPublicKey(msg.obj.toString().split("ÿ", -1)[1]);
					activity.confirmTradePwdEdit.setMaxLength(6);
					activity.confirmTradePwdEdit.useNumberPad(true);
					activity.confirmTradePwdEdit.setInputRegex("[0-9]");
					activity.confirmTradePwdEdit.setReorder(PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
					activity.confirmTradePwdEdit.initPassGuardKeyBoard();
					activity.oldTradePwdEdit.setCipherKey(activity.cipherKey);
					activity.oldTradePwdEdit
							.setPublicKey(msg.obj.toString().split("ÿ", -1)[1]);
					activity.oldTradePwdEdit.setMaxLength(6);
					activity.oldTradePwdEdit.useNumberPad(true);
					activity.oldTradePwdEdit.setInputRegex("[0-9]");
					activity.oldTradePwdEdit
							.setReorder(PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
					activity.oldTradePwdEdit.initPassGuardKeyBoard();
				} catch (Exception e) {
					// If setup fails, the user gets a retry message through code -3, which is
					// posted back to this same handler.
					Log.e("密码控件", String.valueOf(e.getMessage()));
					activity.tipMessage = "不给力，请重新来一次！";
					activity.handler.sendEmptyMessage(-3);
				}
				break;
			case -3:
				DialogHelper.showMessageDialog(activity.activity,
						"修改交易密码", activity.tipMessage, true);
				break;
			case -1:
				DialogHelper.showMessageDialog(activity.activity,
						"修改交易密码", activity.tipMessage, false);
				break;
			case 0:
				LayoutInflater inflater = LayoutInflater
						.from(activity.activity);
				View layout3 = inflater.inflate(R.layout.dlg_common, null);
				TextView titleView = (TextView) layout3
						.findViewById(R.id.title);
				TextView contentView = (TextView) layout3
						.findViewById(R.id.content);
				titleView.setText("修改交易密码");
				contentView.setText(activity.tipMessage);

				// 自定义dialog
				AlertDialog dlg = new AlertDialog.Builder(
						activity.activity).setView(layout3).setPositiveButton(
						"确定", new FinishDialogClickListener(this)).create();
				// Confirming the success dialog closes ChangeTradePwdActivity through
				// FinishDialogClickListener.
				dlg.getWindow().setGravity(Gravity.CENTER);
				dlg.show();

				break;
			case -4:
				// 系统通用提示
				DialogHelper.showContextMessageDialog(
						activity.activity, "系统提示", activity.tipMessage);
				break;
			}
		} catch (Exception e) {
		}
	}
	final ChangeTradePwdActivity activity;

	ChangeTradePwdHandler(ChangeTradePwdActivity activity) {
		this.activity = activity;
	}
}
