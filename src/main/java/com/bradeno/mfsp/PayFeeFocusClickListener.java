/*
 * Moves focus to the card-number layout and asks payHelper to show the keyboard for the trade
 * password field.
 */
package com.bradeno.mfsp;

import android.view.View;

class PayFeeFocusClickListener implements View.OnClickListener {

	final PayFeeActivity activity;
	
	PayFeeFocusClickListener(PayFeeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.upCardNoLayout.requestFocus();
		activity.payHelper.showKeyboard(activity.tradePwdEdit, true);
	}

}
