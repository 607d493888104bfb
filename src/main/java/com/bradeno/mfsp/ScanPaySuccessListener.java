/*
 * Button listener for the payment success dialog: it dismisses the dialog, sets result code 1 with
 * an empty intent on ScanPayActivity, then finishes the activity.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

class ScanPaySuccessListener implements DialogInterface.OnClickListener {
	final ScanPayHandler handler;

	ScanPaySuccessListener(ScanPayHandler handler) {
		super();

		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		this.handler.activity.setResult(1, intent);
		this.handler.activity.activity.finish();	
	}
}
