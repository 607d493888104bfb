/*
 * Shows outcomes on the recharge confirmation screen for message codes sent by the screen and its
 * workers. Negative codes show statusText in differing dialogs. Code 0 shows a success notice
 * whose button ends the screen, and code 4 sets up the password field from key material in
 * msg.obj.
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

class ConformHandler extends Handler {

	final ChargeConformActivity activity;

	ConformHandler(ChargeConformActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {

			case -5:
				DialogHelper.showContextMessageDialog(this.activity.activity, "系统提示", this.activity.statusText);
				break;
				
			case -3:
				DialogHelper.showMessageDialog(this.activity.activity, "账户充值", this.activity.statusText, true);
				break;

			case -2:
				DialogHelper.showMessageDialog(this.activity.activity, "系统提示", this.activity.statusText, false);
				break;

			case -1:
				// The SMS field is cleared so the user must enter a new code before trying again.
				this.activity.smsEdit.setText("");
				DialogHelper.showMessageDialog(this.activity.activity, "账户充值", this.activity.statusText, false);
				break;

			case 0:
				View view = LayoutInflater.from(this.activity.activity)
						.inflate(R.layout.dlg_common, null);
				TextView title = (TextView) view.findViewById(R.id.title);
				TextView content = (TextView) view.findViewById(R.id.content);
				title.setText("账户充值");
				content.setText(this.activity.statusText);
				// The dialog cannot be cancelled, so the only way out is its button, which returns
				// result 2 and finishes the screen.
				new AlertDialog.Builder(this.activity.activity)
					.setView(view)
					.setCancelable(false)
					.setPositiveButton("确定", new ConformDialogClickListener(this)).show();
				break;
			
			case 4:
				try {
					// The field takes at most six digits, entered on a number pad whose keys are
					// reordered.
					this.activity.passwordEdit.setMaxLength(6);
					this.activity.passwordEdit.useNumberPad(true);
					this.activity.passwordEdit.setInputRegex("[0-9]");
					this.activity.passwordEdit.setReorder(PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
					this.activity.passwordEdit.initPassGuardKeyBoard();
					// msg.obj carries two values split by a separator character. The first is kept
					// as sessionToken and used as the cipher key; the second is the public key.
					// With no separator, reading the second index throws, and the catch shows a
					// retry message through code -3.
					this.activity.sessionToken = msg.obj.toString().split("ÿ", -1)[0];
					this.activity.passwordEdit.setCipherKey(this.activity.sessionToken);
					this.activity.passwordEdit.setPublicKey(msg.obj.toString().split("ÿ", -1)[1]);
				} catch(Exception e) {
					this.activity.statusText = "不给力，请重新来一次！";
					this.activity.handler.sendEmptyMessage(-3);
				}
				break;
			
			}
		} catch (Exception e) {
		}
	}
}
