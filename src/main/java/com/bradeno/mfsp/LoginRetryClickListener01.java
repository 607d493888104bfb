package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

import com.bradeno.mfsp.util.Md5Util;

/**
 * 确定 action of the code-1 dialog in this flow: sends the typed account and a lower-case MD5 of the
 * password to CheckLoginMsgActivity.
 */
class LoginRetryClickListener01 implements DialogInterface.OnClickListener {

	final LoginMessageHandler01 handler;
	LoginRetryClickListener01(LoginMessageHandler01 handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		Intent intent = new Intent(handler.instance.activity,
				CheckLoginMsgActivity.class);
		intent.putExtra("mobile", handler.instance.nameEdit.getText()
				.toString());
		try {
			// The password is the StringBuilder in pwdEdit's tag; a missing tag or a hashing
			// error sends an empty pwd.
			String md5 = Md5Util.md5Hex(((StringBuilder) handler.instance.pwdEdit.getTag()).toString());
			intent.putExtra("pwd", md5.toLowerCase());
		} catch (Exception e) {
			intent.putExtra("pwd", "");
		}
		// The result returns to LoginNewActivity under request code 2.
		handler.instance.startActivityForResult(intent, 2);

		dialog.dismiss();
	}
}
