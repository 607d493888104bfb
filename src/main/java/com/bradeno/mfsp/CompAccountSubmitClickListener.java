/*
 * Starts the account data load in TransfertoCompAccountActivity when the attached view is clicked.
 */
package com.bradeno.mfsp;

import android.view.View;

class CompAccountSubmitClickListener implements android.view.View.OnClickListener {
	final TransfertoCompAccountActivity activity;

	CompAccountSubmitClickListener(TransfertoCompAccountActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.loadAccountData();
	}
}
