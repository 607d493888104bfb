/*
 * Handles the confirm button of RegisterHandler's success dialog. It opens ActivationActivity and
 * finishes the handler's registration activity, which removes it from the back stack.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

class ActivationDialogListener implements DialogInterface.OnClickListener {

	final RegisterHandler handler;

	ActivationDialogListener(RegisterHandler handler) {
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(handler.activity.context, ActivationActivity.class);
		handler.activity.startActivity(intent);
		handler.activity.finish();
	}

}
