/*
 * Calls safeExit on the owning MainActivity for whichever dialog button this listener is attached
 * to.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ConfirmDialogListener(MainActivity mainActivity) {
		this.activity =mainActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.safeExit();
	}
}
