/*
 * Closes the payment-success dialog, returns result code 1 with an empty intent to the caller, and
 * finishes the payment activity.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

class PaySuccessClickListener implements DialogInterface.OnClickListener {

	final PayResultHandler handler;

	PaySuccessClickListener(PayResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		Intent intent = new Intent();
		handler.activity.setResult(1, intent);
		handler.activity.activity.finish();
	}
}
