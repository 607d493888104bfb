/*
 * When the finger lifts over the confirm-password field, hides the system soft keyboard and opens
 * a SecureKeyboard bound to that field instead. The new keyboard is stored in the activity's
 * shared keyboard field. Returning false leaves the touch unconsumed, so the field still receives
 * it.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;

import com.bradeno.mfsp.view.SecureKeyboard;

class ConfirmPasswordTouchListener implements OnTouchListener{

	final SetPasswordActivity activity;

	ConfirmPasswordTouchListener(SetPasswordActivity activity){
		this.activity=activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			InputMethodManager imm = (InputMethodManager) activity.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			int inputType = activity.confirmPasswordEdit.getInputType();
			// Input type is set to TYPE_NULL while the SecureKeyboard is created and shown, then
			// the saved type is restored, so the field keeps its usual configuration afterwards.
			activity.confirmPasswordEdit.setInputType(InputType.TYPE_NULL);
			activity.keyboard = new SecureKeyboard(activity.activity, activity.confirmPasswordEdit, 1, true);
			activity.keyboard.show();
			activity.confirmPasswordEdit.setInputType(inputType);
			// Puts the caret after the last character, for example at 4 for a four-character
			// entry; this is skipped when the field is empty.
			if(activity.confirmPasswordEdit.getText().length()>0){
				activity.confirmPasswordEdit.setSelection(activity.confirmPasswordEdit.getText()
						.length());
			}
		}
		return false;
	}
}
