/*
 * Opens BankListActivity for a result when the attached view is clicked, using request code 2 so
 * the chosen bank comes back to TransfertoBankActivity.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class BankOpenListClickListener implements android.view.View.OnClickListener {
	final TransfertoBankActivity activity;

	BankOpenListClickListener(TransfertoBankActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity.activity, BankListActivity.class);
		activity.startActivityForResult(intent, 2);
	}
}
