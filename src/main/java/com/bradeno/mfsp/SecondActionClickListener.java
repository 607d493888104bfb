/*
 * Passes a click straight to the activity's loadRecords and keeps no state of its own.
 */
package com.bradeno.mfsp;

import android.view.View;

class SecondActionClickListener
 implements View.OnClickListener {
	final TransferActivity1 activity;

	SecondActionClickListener(TransferActivity1 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.loadRecords();
	}
}
