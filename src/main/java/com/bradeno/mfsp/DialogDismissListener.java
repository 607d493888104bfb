/*
 * Dialog button listener whose click only dismisses the dialog and leaves the screen beneath it
 * open; ScanPayHandler uses it for its -4 notice.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final ScanPayHandler handler;

	DialogDismissListener(ScanPayHandler handler) {
		super();

		this.handler = handler;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
