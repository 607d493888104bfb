/*
 * Starts a transfer submission with an empty flag; the confirm dialog later repeats the same call
 * with "affirm".
 */
package com.bradeno.mfsp;

import android.view.View;

class BankQueryClickListener implements android.view.View.OnClickListener {
	final TransfertoBankActivity activity;

	BankQueryClickListener(TransfertoBankActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.submitTransfer("");
	}
}
