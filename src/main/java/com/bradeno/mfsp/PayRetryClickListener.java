/*
 * Dialog button listener that repeats the transfer by passing "affirm" to confirmTransfer. It
 * serves as the confirm button of the retry dialog.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class PayRetryClickListener implements android.content.DialogInterface.OnClickListener {
	
	final PayConfirmHandler payHandler;
	
	PayRetryClickListener(final PayConfirmHandler h) {
		payHandler = h;
	}

	public void onClick(DialogInterface dialog, int which) {
		payHandler.activity.confirmTransfer("affirm");
	}

}
