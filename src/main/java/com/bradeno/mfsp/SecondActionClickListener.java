package com.bradeno.mfsp;

import android.view.View;

/**
 * Forwards the click to the activity's loadRecords.
 */
class SecondActionClickListener
 implements View.OnClickListener {
	final TransferActivity1 activity;

	SecondActionClickListener(TransferActivity1 paramTransferActivity1) {
		this.activity = paramTransferActivity1;
	}

	public void onClick(View paramView) {
		this.activity.loadRecords();
	}
}
