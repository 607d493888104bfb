/*
 * Long-click listener that empties whatever targetEditText the keyboard holds at click time, then
 * returns false.
 */
package com.bradeno.mfsp.helper;

import android.view.View;

class ClearInputOnLongClick implements View.OnLongClickListener {
	
	final SecureKeyboard owner;
	
	ClearInputOnLongClick(final SecureKeyboard keyboard) {
		owner = keyboard;
	}
	
	public boolean onLongClick(View v) {
		owner.targetEditText.setText("");
		return false;
	}

}
