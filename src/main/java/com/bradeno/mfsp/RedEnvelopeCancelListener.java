/*
 * Dialog button handler that dismisses the activity's own dialog field rather than the
 * DialogInterface it is given.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class RedEnvelopeCancelListener implements DialogInterface.OnClickListener{
	
	final RedEnvelopeListActivity activity;
	
	RedEnvelopeCancelListener(RedEnvelopeListActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}
}
