/*
 * On each finger-up over idNoEdit, hides the system keyboard and shows a new SecureKeyboard in
 * activity.backPanel, where RegisterFocusChangeListener can hide it later. Returning false lets
 * the field process the touch as usual.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bradeno.mfsp.view.SecureKeyboard;

class RegisterTouchListener implements View.OnTouchListener {

	final AppointmentRegisterActivity activity;

	RegisterTouchListener(AppointmentRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {

			InputMethodManager imm = (InputMethodManager) this.activity.self
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.activity.idNoEdit.getWindowToken(),
					0);

			int inType = this.activity.idNoEdit.getInputType();
			// The input type is blanked to TYPE_NULL only while the SecureKeyboard is created and
			// shown; then the saved type is restored.
			this.activity.idNoEdit.setInputType(InputType.TYPE_NULL);

			this.activity.backPanel = new SecureKeyboard(this.activity.self,
					this.activity.idNoEdit, 3, false);
			this.activity.backPanel.show();

			this.activity.idNoEdit.setInputType(inType);
			// Moves the cursor to the end of any existing text.
			if (this.activity.idNoEdit.getText().length() > 0)
				this.activity.idNoEdit.setSelection(this.activity.idNoEdit
						.getText().length());

		}
		return false;
	}

}
