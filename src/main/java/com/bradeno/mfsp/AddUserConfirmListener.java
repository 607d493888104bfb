/*
 * Forwards clicks on the confirm button to the activity's validatePhoneAndSubmit and holds no
 * logic of its own.
 */
package com.bradeno.mfsp;

import android.view.View;

class AddUserConfirmListener implements View.OnClickListener {
	final AddUserActivity activity;

	AddUserConfirmListener(AddUserActivity addUserActivity) {
		activity = addUserActivity;
	}

	public void onClick(View v) {
		activity.validatePhoneAndSubmit();
	}
}
