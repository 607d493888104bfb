/*
 * Opens BankListActivity for a result when the attached view is clicked, with request code 2, so
 * the selected bank returns to TransfertoCompAccountActivity.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class CompAccountOpenListClickListener implements android.view.View.OnClickListener {
	final TransfertoCompAccountActivity activity;

	CompAccountOpenListClickListener(TransfertoCompAccountActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity.activity, BankListActivity.class);
		activity.startActivityForResult(intent, 2);
	}
}
