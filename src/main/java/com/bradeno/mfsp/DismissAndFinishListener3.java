/*
 * Dialog button listener that closes the dialog and then finishes the activity reached through the
 * given PayConfirmHandler, ending that screen.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class DismissAndFinishListener3 implements android.content.DialogInterface.OnClickListener {
	
	final PayConfirmHandler payHandler; 

	DismissAndFinishListener3(final PayConfirmHandler h) {
		payHandler = h;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		payHandler.activity.finish();
	}

}
