/*
 * Dialog button handler that closes activity.dialog, whichever button was pressed and whatever
 * dialog is passed in.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class RedEnvelopeDismissListener implements DialogInterface.OnClickListener{
	
	final RedEnvelopeListActivity activity;
	
	RedEnvelopeDismissListener(RedEnvelopeListActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}
}
