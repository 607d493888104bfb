/*
 * Click listener that starts a transfer confirmation by passing an empty string to
 * confirmTransfer, where the retry path passes "affirm".
 */
package com.bradeno.mfsp;

import android.view.View;

class PayConfirmClickListener implements View.OnClickListener {
	
	final ShakePayConfirmActivity activity;
	
	PayConfirmClickListener(final ShakePayConfirmActivity act) {
		activity = act;
	}

	public void onClick(View v) {
		activity.confirmTransfer("");
	}

}
