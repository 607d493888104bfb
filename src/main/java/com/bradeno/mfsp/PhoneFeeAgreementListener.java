/*
 * Opens AgreementActivity so the user can read the agreement whose checkbox PhoneFeePayListener
 * requires before paying.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class PhoneFeeAgreementListener implements View.OnClickListener {
	final PayPhoneFeeActivity activity;
	PhoneFeeAgreementListener (PayPhoneFeeActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, AgreementActivity.class);
		activity.startActivity(intent);
	}
}
