/*
 * When a touch on the password field lifts, hides the system soft keyboard and opens a new
 * SecureKeyboard popup bound to pwdEdit. The popup is stored in accountPopup, where
 * PasswordFocusListener can hide it.
 */
package com.bradeno.mfsp;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bradeno.mfsp.view.SecureKeyboard;

class PasswordTouchListener implements View.OnTouchListener {

	final LoginNewActivity instance;
	PasswordTouchListener(LoginNewActivity instance) {
		this.instance = instance;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			((InputMethodManager) (instance.activity.getSystemService(
					instance.activity.INPUT_METHOD_SERVICE)))
					.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// Suppress the system keyboard while the secure keyboard is shown
			int inType = instance.pwdEdit.getInputType();
			instance.pwdEdit.setInputType(InputType.TYPE_NULL);
			instance.accountPopup = new SecureKeyboard(instance.activity,
					instance.pwdEdit, 1, true); 
			instance.accountPopup.show();
			// Restoring the saved type after show keeps the field's original input settings.
			instance.pwdEdit.setInputType(inType);
			if (instance.pwdEdit.getText().length() > 0) {
				// The cursor moves to the end of any existing text.
				instance.pwdEdit.setSelection(instance.pwdEdit.getText()
						.length());
			}
		}
		// Returning false lets the view still handle the touch itself.
		return false;
	}
}
