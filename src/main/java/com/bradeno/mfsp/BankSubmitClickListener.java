/*
 * Starts the account list fetch in TransfertoBankActivity when the attached view is clicked.
 */
package com.bradeno.mfsp;

import android.view.View;

class BankSubmitClickListener implements android.view.View.OnClickListener {
	final TransfertoBankActivity activity;

	BankSubmitClickListener(TransfertoBankActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.fetchAccountList();
	}
}
