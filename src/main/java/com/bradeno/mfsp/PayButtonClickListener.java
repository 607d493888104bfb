/*
 * Starts the transfer on the pay screen by calling validateAndTransfer with an empty string.
 */
package com.bradeno.mfsp;

import android.view.View;

class PayButtonClickListener implements View.OnClickListener {

	final ShakePayActivity activity;

	PayButtonClickListener(ShakePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.validateAndTransfer("");
	}
}
