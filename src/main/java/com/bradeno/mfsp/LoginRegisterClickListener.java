/*
 * Confirm action for the code-2 dialog of LoginMessageHandler: it dismisses the dialog and opens
 * RegisterActivity_step1, leaving the login screen in the back stack.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRegisterClickListener implements DialogInterface.OnClickListener {

	final LoginMessageHandler handler;
	LoginRegisterClickListener(LoginMessageHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
		Intent intent = new Intent(handler.instance.activity,
				RegisterActivity_step1.class);
		handler.instance.startActivity(intent);
	}
}
