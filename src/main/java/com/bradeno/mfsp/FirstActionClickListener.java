package com.bradeno.mfsp;

import android.view.View;

/**
 * Forwards the click to the activity's bank picker.
 */
class FirstActionClickListener
 implements View.OnClickListener {
	final TransferActivity1 activity;

	FirstActionClickListener(TransferActivity1 paramTransferActivity1) {
		this.activity = paramTransferActivity1;
	}

	public void onClick(View paramView) {
		this.activity.showBankPicker();
	}
}
