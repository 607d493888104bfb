/*
 * Handler bound to the looper of the thread that creates it. It turns message codes into UI on the
 * owning activity. Codes -3, -1, -2 and -4 show activity.extraInfo in turn as a dialog that
 * finishes the activity, a message dialog, a toast and a context message dialog. Code 0 offers a
 * retry through PayRetryClickListener, and code 4 installs the fetched keys into the password
 * field. The outer catch swallows any exception thrown while a message is handled.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.helper.DialogHelper;

class PayConfirmHandler extends Handler {

	final ShakePayConfirmActivity activity;

	PayConfirmHandler(final ShakePayConfirmActivity act) {
		this.activity = act;
	}
	
	public void handleMessage(android.os.Message msg) {
		try {
		switch (msg.what) {
		case -3:
			// 生成密钥失败
			final LayoutInflater inflater = LayoutInflater
					.from(activity.activity);
			View layout = inflater.inflate(R.layout.dlg_common,
					null);
			TextView title = (TextView) layout
					.findViewById(R.id.title);
			TextView content = (TextView) layout
					.findViewById(R.id.content);
			title.setText("付款提示");
			content.setText(activity.extraInfo);
			// The only button finishes the activity, so this failure ends the payment screen.
			new AlertDialog.Builder(activity.activity)
					.setView(layout)
					.setPositiveButton(
							"确定",
							new DismissAndFinishListener3(this)).show();
			break;
		case -1:
			DialogHelper.showMessageDialog(activity.activity, "系统提示",
					activity.extraInfo, false);
			break;
		case -2:
			Toast.makeText(activity.activity, activity.extraInfo, Toast.LENGTH_SHORT)
					.show();
			break;
		case -4:
			// 其他原因失败
			DialogHelper.showContextMessageDialog(activity.activity, "系统提示",
			activity.extraInfo);
			break;
		case 0:
			LayoutInflater inflater3 = LayoutInflater.from(activity.activity);
			View layout3 = inflater3.inflate(R.layout.dlg_common,
					null);
			TextView title3 = (TextView) layout3
					.findViewById(R.id.title);
			TextView content3 = (TextView) layout3
					.findViewById(R.id.content);
			title3.setText("付款提示");
			content3.setText(activity.extraInfo);

			// Confirm sends the transfer again with "affirm", and cancel only closes the dialog.
			new AlertDialog.Builder(activity.activity)
					.setView(layout3)
					.setPositiveButton("确定",
							new PayRetryClickListener(this))
					.setNegativeButton("取消", null)
					.show();
			break;
		case 4:
			// 密码键盘
			try {
				// msg.obj holds the private key and the public key joined by the separator, so
				// "k1ÿk2" gives "k1" and "k2". The limit of -1 keeps a trailing empty part, so an
				// empty public key still yields index 1. With no separator, index 1 throws and the
				// inner catch reports the failure.
				String key = msg.obj.toString().split("ÿ", -1)[0];
				activity.tradeKey = key;
				activity.passwordEdit.setCipherKey(key);
				String modKey = msg.obj.toString().split("ÿ", -1)[1];
				activity.passwordEdit.setPublicKey(modKey);
				// The keyboard takes six digits at most, on a numeric pad with a shuffled layout.
				// initPassGuardKeyBoard runs last, after the keys and options are set.
				activity.passwordEdit.setMaxLength(6);
				activity.passwordEdit.useNumberPad(true);
				activity.passwordEdit.setInputRegex("[0-9]");
				activity.passwordEdit
						.setReorder(PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
				activity.passwordEdit.initPassGuardKeyBoard();

			} catch (Exception e) {
				activity.extraInfo = "不给力，请重新来一次！";
				// This queues a new message on the same handler, so the failure dialog appears
				// after the current message returns.
				activity.handler.sendEmptyMessage(-3);
			}
			break;
		}
		} catch(Exception e) {
		}
	}

}
