/*
 * On each finger-up over the password field, replaces the system keyboard with a new
 * SecureKeyboard stored in activity.backPanel, where BalanceFocusChangeListener can later hide it.
 * Returning false leaves the touch unconsumed, so the field still handles it normally.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bradeno.mfsp.view.SecureKeyboard;

class BalanceTouchListener implements View.OnTouchListener {

	final BalanceQueryActivity activity;

	BalanceTouchListener(BalanceQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {

			InputMethodManager imm = (InputMethodManager) this.activity.self
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					this.activity.passwordEdit.getWindowToken(), 0);

			int inType = this.activity.passwordEdit.getInputType();
			// The input type is set to TYPE_NULL while the SecureKeyboard is built and shown, then
			// restored, so the field keeps its original type afterwards.
			this.activity.passwordEdit.setInputType(InputType.TYPE_NULL);

			this.activity.backPanel = new SecureKeyboard(this.activity.self,
					this.activity.passwordEdit, 2, true);
			this.activity.backPanel.show();

			this.activity.passwordEdit.setInputType(inType);
			// Puts the cursor after the last character when the field is not empty.
			if (this.activity.passwordEdit.getText().length() > 0)
				this.activity.passwordEdit.setSelection(this.activity.passwordEdit
						.getText().length());

		}
		return false;
	}

}
