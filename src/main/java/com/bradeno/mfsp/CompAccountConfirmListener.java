/*
 * Resubmits the company account transfer with the "affirm" flag when the confirm dialog's positive
 * button is pressed.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class CompAccountConfirmListener implements DialogInterface.OnClickListener {
	final CompAccountHandler handler;

	CompAccountConfirmListener(CompAccountHandler handler) {
		this.handler = handler;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		handler.activity.submitTransfer("affirm");
	}
}
