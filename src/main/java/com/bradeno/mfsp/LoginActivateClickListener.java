/*
 * Handles the 确定 button of the code-5 dialog built by LoginMessageHandler: it starts
 * ActivationNewActivity with the session's mobile, ID number and user name, then finishes the
 * login screen.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

import com.bradeno.mfsp.helper.AppConstants;

class LoginActivateClickListener implements DialogInterface.OnClickListener {

	final LoginMessageHandler handler;
	LoginActivateClickListener(LoginMessageHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		Intent intent = new Intent(handler.instance.activity, ActivationNewActivity.class);
		 intent.putExtra("mobile", AppConstants.session.getMobile());
		 intent.putExtra("idno", AppConstants.session.getIdNumber());
		 intent.putExtra("cusname", AppConstants.session.getUserName());
		 handler.instance.startActivity(intent);

        // Finishing drops the login screen from the back stack.
        handler.instance.finish();
		dialog.dismiss();
	}
}
