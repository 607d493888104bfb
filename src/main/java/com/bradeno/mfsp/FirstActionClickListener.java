/*
 * Passes a click straight to the activity's showBankPicker and keeps no state of its own.
 */
package com.bradeno.mfsp;

import android.view.View;

class FirstActionClickListener
 implements View.OnClickListener {
	final TransferActivity1 activity;

	FirstActionClickListener(TransferActivity1 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.showBankPicker();
	}
}
