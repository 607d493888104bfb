/*
 * View click listener that forwards every click to the org payment activity's submitPayment, with
 * no checks of its own.
 */
package com.bradeno.mfsp;

import android.view.View;

class PayFeeOrgClickListener implements View.OnClickListener {
	final PayFeeForOrgActivity activity;
	
	PayFeeOrgClickListener(PayFeeForOrgActivity payfeeForOrgActivity) {
		this.activity = payfeeForOrgActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.submitPayment();
	}
}
