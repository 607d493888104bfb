/*
 * Click listener on the no-card info screen that opens the agreement screen and passes type
 * "nocard" as an extra.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class AgreementClickListener implements View.OnClickListener {
	final UPNocardInfoActivity activity;

	AgreementClickListener(UPNocardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity.activity, AgreementActivity.class);
		intent.putExtra("type", "nocard");
		activity.startActivity(intent);
	}
}
