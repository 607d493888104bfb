/*
 * Opens the agreement screen when clicked and does not wait for a result.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class PayPowerByUPAgreementListener implements View.OnClickListener {
	final PayPowerByUPActivity activity;

	PayPowerByUPAgreementListener(PayPowerByUPActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity.context, AgreementActivity.class);
		activity.startActivity(intent);
	}
}
