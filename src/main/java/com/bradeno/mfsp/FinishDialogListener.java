/*
 * Dialog button listener that dismisses the dialog and then finishes the no-card info screen owned
 * by the handler.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	final NocardHandler handler;

	FinishDialogListener(NocardHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity.finish();

	}
}
