/*
 * Dialog button listener that dismisses the dialog and then finishes the activity held by the
 * owning ScanBuyHandler, closing the screen behind it.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class DialogFinishListener2 implements DialogInterface.OnClickListener {
	final ScanBuyHandler owner;

	DialogFinishListener2(ScanBuyHandler owner) {
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.activity.finish();
	}
}
