/*
 * Confirms the final recharge notice. It closes the dialog, sets result code 2 with an empty
 * intent and finishes the confirmation screen, so its caller receives that result.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

class ConformDialogClickListener implements DialogInterface.OnClickListener {

	final ConformHandler handler;

	ConformDialogClickListener(ConformHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		this.handler.activity.activity.setResult(2, intent);
		this.handler.activity.activity.finish();
	}
}
