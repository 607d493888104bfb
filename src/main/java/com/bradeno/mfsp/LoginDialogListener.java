/*
 * Handles the confirm button of RegisterHandler1213's success dialog. It opens LoginNewActivity
 * through the handler's activity and then finishes that activity.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

class LoginDialogListener implements DialogInterface.OnClickListener {

	final RegisterHandler1213 handler;

	LoginDialogListener(RegisterHandler1213 handler) {
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(handler.activity.context, LoginNewActivity.class);
		handler.activity.startActivity(intent);
		handler.activity.finish();
	}

}
