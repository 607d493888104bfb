/*
 * Dialog button handler that sets result code 1 on the red-envelope list activity and finishes it,
 * returning that code to its caller.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class RedEnvelopeConfirmListener implements DialogInterface.OnClickListener{
	
	final RedEnvelopeListActivity activity;
	
	RedEnvelopeConfirmListener(RedEnvelopeListActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(1);
		activity.finish();
	}
}
