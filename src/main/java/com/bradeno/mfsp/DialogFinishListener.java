/*
 * Closes the payment-account activity when the OK button of the result dialog from
 * AlipayInfoHandler code 1 is pressed, reaching the activity through the handler.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class DialogFinishListener implements android.content.DialogInterface.OnClickListener {

	final AlipayInfoHandler handler;

	DialogFinishListener(AlipayInfoHandler alipayInfoHandler) {
		handler = alipayInfoHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
	}
}
