/*
 * Dialog button listener that only dismisses its dialog; PayResultHandler attaches it to the
 * non-cancelable dialog it shows for code -4.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final PayResultHandler handler;

	DismissClickListener(PayResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
