/*
 * On finger release over the ID field, hides the system soft keyboard and opens a SecureKeyboard
 * dialog bound to that field. The dialog is stored in keyboardDialog, where the focus listener can
 * hide it. The field's input type is TYPE_NULL only while the dialog is built and shown, then
 * restored.
 */
package com.bradeno.mfsp;

import android.app.Service;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bradeno.mfsp.view.SecureKeyboard;

class ResetTradePwdTouchListener implements View.OnTouchListener {
	final ResetTradePwdActivity parent;

	ResetTradePwdTouchListener(ResetTradePwdActivity parent) {
		this.parent = parent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			((InputMethodManager) parent.activity.getSystemService(Service.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(parent.idNoEdit.getWindowToken(), 0);
			// Saved so the field's original input type can be put back once the dialog is showing.
			int inType = parent.idNoEdit.getInputType();
			parent.idNoEdit.setInputType(InputType.TYPE_NULL);
			parent.keyboardDialog = new SecureKeyboard(parent.activity, parent.idNoEdit, 3, false);
			parent.keyboardDialog.show();
			parent.idNoEdit.setInputType(inType);

			// Moves the cursor to the end of existing text; skipped for an empty field.
			if (parent.idNoEdit.getText().length() > 0) {
				parent.idNoEdit.setSelection(parent.idNoEdit.getText().length());
			}
		}
		// Returns false so the event still reaches the field's own touch handling.
		return false;
	}
}
