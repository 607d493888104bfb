/*
 * When the watched view loses focus, hides the secure keyboard popup if one exists and is showing;
 * gaining focus does nothing.
 */
package com.bradeno.mfsp;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {

	final LoginNewActivity instance;
	PasswordFocusListener(LoginNewActivity instance) {
		this.instance = instance;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (instance.accountPopup != null && instance.accountPopup.isShowing()) {
				instance.accountPopup.hide();
			}
		}
	}
}
