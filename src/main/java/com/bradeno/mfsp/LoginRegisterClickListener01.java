/*
 * Confirm action for the code-2 dialog of LoginMessageHandler01; it sends the session mobile to
 * RegisterUserInfoActivity.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

import com.bradeno.mfsp.helper.AppConstants;

class LoginRegisterClickListener01 implements DialogInterface.OnClickListener {

	final LoginMessageHandler01 handler;
	LoginRegisterClickListener01(LoginMessageHandler01 handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();

		 Intent intent = new Intent(handler.instance.activity, RegisterUserInfoActivity.class);
		 intent.putExtra("mobile", AppConstants.session.getMobile());

	        handler.instance.startActivity(intent);

	        // Unlike LoginRegisterClickListener, this finishes the login screen, so registration
	        // replaces it rather than sitting above it.
	        handler.instance.finish();
	}
}
