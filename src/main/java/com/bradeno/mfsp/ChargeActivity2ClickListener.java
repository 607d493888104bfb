/*
 * Passes each click to ChargeActivity2.loadBankInfo.
 */
package com.bradeno.mfsp;

import android.view.View;

class ChargeActivity2ClickListener implements android.view.View.OnClickListener {

	final ChargeActivity2 activity;

	ChargeActivity2ClickListener(ChargeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.loadBankInfo();
	}
}
