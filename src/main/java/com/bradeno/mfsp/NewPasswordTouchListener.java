/*
 * When the finger lifts over the new-password field, hides the system soft keyboard and opens a
 * SecureKeyboard bound to that field instead. The new keyboard replaces whatever is in the
 * activity's shared keyboard field. Returning false lets the field still handle the touch itself.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;

import com.bradeno.mfsp.view.SecureKeyboard;

class NewPasswordTouchListener implements OnTouchListener{

	final SetPasswordActivity activity;

	NewPasswordTouchListener(SetPasswordActivity activity){
		this.activity=activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			InputMethodManager imm = (InputMethodManager) activity.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			int inputType = activity.newPasswordEdit.getInputType();
			// Input type is set to TYPE_NULL while the SecureKeyboard is created and shown, then
			// the saved type is restored, so the field keeps its usual configuration afterwards.
			activity.newPasswordEdit.setInputType(InputType.TYPE_NULL);
			activity.keyboard = new SecureKeyboard(activity.activity, activity.newPasswordEdit, 1, true);
			activity.keyboard.show();
			activity.newPasswordEdit.setInputType(inputType);
			// Puts the caret after the last character, for example at 6 for six entered
			// characters; this is skipped when the field is empty.
			if(activity.newPasswordEdit.getText().length()>0){
				activity.newPasswordEdit.setSelection(activity.newPasswordEdit.getText()
						.length());
			}
		}
		return false;
	}
}
