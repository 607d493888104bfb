/*
 * Finishes the agreement activity when its close view is clicked, without setting a result.
 */
package com.bradeno.mfsp;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final AgreementActivity activity;

	CloseClickListener(AgreementActivity agreementActivity) {
		activity = agreementActivity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
