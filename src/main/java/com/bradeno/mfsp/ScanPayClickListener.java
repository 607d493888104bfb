/*
 * Click listener that calls ScanPayActivity.submitPayment, whichever view was clicked.
 */
package com.bradeno.mfsp;

import android.view.View;

class ScanPayClickListener implements View.OnClickListener {
	final ScanPayActivity activity;

	ScanPayClickListener(ScanPayActivity activity) {
		super();

		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.submitPayment();
	}
}
