/*
 * Dismisses the dialog and then finishes the ChangeTradePwdActivity held by the handler, ending
 * the screen after a successful password change.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class FinishDialogClickListener implements
		android.content.DialogInterface.OnClickListener {
	FinishDialogClickListener(ChangeTradePwdHandler handler) {
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity.finish();
	}
	final ChangeTradePwdHandler handler;
}
