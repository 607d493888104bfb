/*
 * Moves focus to the amount layout, then attaches activity.helper to the password field with the
 * flag set to true.
 */
package com.bradeno.mfsp;

import android.view.View;

class SecretKeyClickListener implements View.OnClickListener {
	final SecretKeyActivity activity;

	SecretKeyClickListener(SecretKeyActivity secretKeyActivity) {
		activity = secretKeyActivity;
	}

	public void onClick(View v) {

		activity.amountLayout.requestFocus();

		activity.helper.attachEditText(activity.passwordEdit, true);

	}
}
