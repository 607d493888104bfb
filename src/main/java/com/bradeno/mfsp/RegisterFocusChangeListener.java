/*
 * Hides the registration form's SecureKeyboard, created by RegisterTouchListener, once the watched
 * field loses focus; if no keyboard exists or it is already hidden, nothing happens.
 */
package com.bradeno.mfsp;

import android.view.View;

class RegisterFocusChangeListener implements View.OnFocusChangeListener {

	final AppointmentRegisterActivity activity;

	RegisterFocusChangeListener(AppointmentRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus)
			if (this.activity.backPanel != null
					&& this.activity.backPanel.isShowing())
				this.activity.backPanel.hide();
	}

}
