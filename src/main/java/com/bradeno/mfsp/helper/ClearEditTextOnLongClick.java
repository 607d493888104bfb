/*
 * Long-click listener that empties the EditText it was given and returns false, so the long click
 * is not consumed.
 */
package com.bradeno.mfsp.helper;

import android.view.View;
import android.widget.EditText;

class ClearEditTextOnLongClick implements View.OnLongClickListener {
	
	final SecureKeyboard owner;
	private final EditText input;
	
	ClearEditTextOnLongClick(final SecureKeyboard keyboard, final EditText e) {
		owner = keyboard;
		input = e;
	}

	public boolean onLongClick(View v) {
		input.setText("");
		return false;
	}

}
