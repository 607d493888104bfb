/*
 * Replaces the system keyboard with a SecureKeyboard when the password field is touched. On
 * finger-up it hides the soft input, stores a new SecureKeyboard in activity.loginInfo showing the
 * letter layout for pwdInput, and moves the cursor to the end of any existing text.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bradeno.mfsp.helper.SecureKeyboard;

class ReLoginTouchListener implements View.OnTouchListener{
	
	final ReLoginActivity activity;
	
	ReLoginTouchListener(ReLoginActivity activity){
		this.activity = activity;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP){
			 ((InputMethodManager)activity.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.pwdInput.getWindowToken(), 0);
			 int inputType = activity.pwdInput.getInputType();
			 // The original input type is saved above and put back once the custom keyboard is
			 // shown.
			 activity.pwdInput.setInputType(InputType.TYPE_NULL);
			 activity.loginInfo = new SecureKeyboard(activity.activity);
			 activity.loginInfo.showLetterKeyboard(activity.pwdInput);
			 activity.pwdInput.setInputType(inputType);
			 if(activity.pwdInput.getText().length() > 0)
				activity.pwdInput.setSelection(activity.pwdInput.getText().length());
		}
		// Returning false leaves the touch unconsumed, so the field's own touch handling still
		// runs.
		return false;
	}
}
