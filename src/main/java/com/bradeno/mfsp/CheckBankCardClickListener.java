/*
 * Forwards any click on the view it is attached to into the activity's submitCardNo, ignoring
 * which view was clicked.
 */
package com.bradeno.mfsp;

import android.view.View;

class CheckBankCardClickListener implements View.OnClickListener {
	final CheckBankCardActivity activity;
	
	CheckBankCardClickListener(CheckBankCardActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.submitCardNo();
	}
}
