/*
 * Turns key presses on the secure keyboard into edits of the owner's EditText. It also keeps a
 * StringBuilder in that field's tag holding the characters actually typed, so in password mode the
 * field shows "*" while the tag keeps the real text. Cancel hides the keyboard, shift flips the
 * letter case, and mode change swaps between letters and reshuffled digits. The swipe, press,
 * release and text callbacks do nothing.
 */
package com.bradeno.mfsp.view;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.TextUtils;

/** 安全键盘按钮动作事件处理类 **/
class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {

	final SecureKeyboard owner;

	KeyboardActionHandler(SecureKeyboard owner) {
		this.owner = owner;
	}

	public void swipeRight() {

	}

	public void swipeLeft() {

	}

	public void swipeDown() {

	}

	public void swipeUp() {

	}

	public void onPress(int arg0) {

	}

	public void onRelease(int primaryCode) {

	}

	public void onKey(int primaryCode, int[] keyCodes) {
		Editable editable = owner.editText.getText();
		// The tag buffer is created on the first key press and reused afterwards, so every later
		// key edits the same builder.
		if (owner.editText.getTag() == null) {
			owner.editText.setTag(new StringBuilder());
		}
		StringBuilder sb = (StringBuilder) owner.editText.getTag();

		// Both the visible text and the tag buffer are edited at this cursor index, which keeps
		// them aligned while they have equal length.
		int start = owner.editText.getSelectionStart();

		if (primaryCode == Keyboard.KEYCODE_CANCEL) {
			// Cancel
			owner.hide();
		} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
			// Delete button
			if (!TextUtils.isEmpty(editable) && start > 0) {
				// Removes the character just before the cursor from both; with "ab" and the cursor
				// at 2, index 1 ('b') goes.
				editable.delete(start - 1, start);
				sb.delete(start - 1, start);
				owner.editText.setTag(sb);
			}
		} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
			// Shift button
			owner.toggleCase();
			// Setting the same keyboard again makes the view redraw the labels toggleCase just
			// changed.
			owner.keyboardView.setKeyboard(owner.qwertyKeyboard);
		} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
			// Symbols on/off button
			if (owner.symbolMode) {
				// Symbols currently shown - switch back to letters keyboard
				owner.symbolMode = false;
				owner.showLetterKeyboard();
			} else {
				// Symbol mode is off - switch to the shuffled symbols keyboard
				owner.symbolMode = true;
				// The digits are reshuffled on every switch into symbol mode, so their positions
				// differ each time.
				owner.shuffleDigitKeys();
			}
		} else if (Character.toString((char) primaryCode).equals(" ")) {
			// Do nothing for space character
		} else {
			if (owner.passwordMode) {
				editable.insert(start, "*");
			} else {
				char pressedKey = (char) primaryCode;
				editable.insert(start, pressedKey + "");
			}

			// The real character is recorded only while the visible text is within maxLength and
			// the buffer trails it; with maxLength 6, a seventh insert adds nothing to the buffer.
			if (editable.length() <= owner.maxLength) {
				if (sb.length() < editable.length()) {
					sb.insert(start, (char) primaryCode + "");
				}
			}

			owner.editText.setTag(sb);
		}
	}

	public void onText(CharSequence arg0) {

	}
}
