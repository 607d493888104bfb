/*
 * Delegates each click to ChargeActivity.loadAccounts and does nothing else itself.
 */
package com.bradeno.mfsp;

import android.view.View;

class ChargeClickListener implements View.OnClickListener {
	public void onClick(View v) {
		activity.loadAccounts();

	}

	ChargeClickListener(ChargeActivity activity) {
		this.activity = activity;
	}

	final ChargeActivity activity;
}
