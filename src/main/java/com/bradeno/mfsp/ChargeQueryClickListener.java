/*
 * Click listener that hands the tap straight to the charge screen's startQuery.
 */
package com.bradeno.mfsp;

import android.view.View;

class ChargeQueryClickListener implements View.OnClickListener {
	final UPChargeActivity2 activity;

	ChargeQueryClickListener(UPChargeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startQuery();
	}

}
