/*
 * Turns codes posted to the payment-account activity into UI. Code -1 clears the password box and
 * shows a message dialog, -2 shows a short toast, -3 a titled dialog and -4 a context dialog. Code
 * 1 shows a custom dialog whose OK button finishes the activity, and code 4 carries keys and sets
 * up the secure password keyboard. Each case reads activity.lastMessage or title, so senders must
 * set those before sending.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.helper.DialogHelper;

class AlipayInfoHandler extends Handler {

	final AlipayInfoActivity activity;

	AlipayInfoHandler(AlipayInfoActivity alipayInfoActivity) {
		activity = alipayInfoActivity;
	}

	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -1:
				// Clearing the password on every -1 makes the user enter it again after any
				// validation or server error.
				activity.pwdEdit.clear();
				activity.pwdEdit.setText("");
				DialogHelper.showMessageDialog(activity.activity, "系统提示", activity.lastMessage, false);
				break;

			case 1:
				View view = LayoutInflater.from(activity.activity).inflate(R.layout.dlg_common, null);
				TextView title_v = (TextView) view.findViewById(R.id.title);
				TextView content_v = (TextView) view.findViewById(R.id.content);
				title_v.setText(activity.title);
				content_v.setText(activity.lastMessage);
				(new android.app.AlertDialog.Builder(activity.activity))
						.setView(view)
						.setPositiveButton("确定", new DialogFinishListener(this))
						.show();
				break;

			case -3:
				DialogHelper.showMessageDialog(activity.activity, activity.title, activity.lastMessage, false);
				break;

			case -2:
				Toast.makeText(activity.activity, activity.lastMessage, Toast.LENGTH_SHORT).show();
				break;

			case -4:
				DialogHelper.showContextMessageDialog(activity.activity, "系统提示", activity.lastMessage);
				break;

			case 4:
				// private key, public key and order id joined by U+00FF
				activity.source = msg.obj.toString().split( (char) 255 + "", -1)[0];
				activity.pwdEdit.setCipherKey(activity.source);
				activity.pwdEdit.setPublicKey(msg.obj.toString().split( (char) 255 + "", -1)[1]);

				// The third part is kept in mode, which AlipaySignThread sends as order_id and
				// folds into the page key.
				activity.mode = msg.obj.toString().split( (char) 255 + "", -1)[2];

				// Six digits on a number pad matches the 6-character check in
				// AlipaySubmitListener; the keyboard is initialised after all its options are set.
				activity.pwdEdit.setMaxLength(6);
				activity.pwdEdit.useNumberPad(true);
				activity.pwdEdit.setInputRegex("[0-9]");
				activity.pwdEdit.setReorder(PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
				activity.pwdEdit.initPassGuardKeyBoard();
				break;
			}
		} catch (Exception e) {
		}
	}
}
