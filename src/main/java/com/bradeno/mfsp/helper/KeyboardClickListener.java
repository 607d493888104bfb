/*
 * Handles every key of a SecureKeyboard's letter popup by editing its targetEditText and
 * relabelling its letterButtons in place. The clicked view's id picks the action: delete the last
 * character, close the popup, cycle the case or symbol page, switch between letters and digits, or
 * append the key's label. SecureKeyboard.showLetterKeyboard must have set targetEditText before
 * any click arrives, because every branch ends by reading it.
 */
package com.bradeno.mfsp.helper;

import android.view.View;
import android.widget.Button;

import com.bradeno.mfsp.R;

class KeyboardClickListener implements View.OnClickListener {
	final SecureKeyboard outer;

	KeyboardClickListener(SecureKeyboard keyboard) {
		outer = keyboard;
	}

	@Override
	public void onClick(View v) {
		// Deletes by rewriting the whole text without its final character; on empty text nothing
		// changes.
		if (v.getId() == R.id.btn_back) {
			if (outer.targetEditText.getText().length() > 0) {
				outer.targetEditText.setText(outer.targetEditText.getText()
						.toString()
						.substring(0, outer.targetEditText.getText().length() - 1));
			}
		} else if (v.getId() == R.id.btn_exit) {
			outer.letterPopup.dismiss();
		} else if (v.getId() == R.id.btn_chap) {
			Button caseButton = (Button) outer.popupView.findViewById(R.id.btn_chap);
			// The label names the case a press produces: after a reset it reads "大写" over
			// lowercase keys, and pressing it uppercases all 26 labels and shows "小写".
			if ("小写".equals(caseButton.getText().toString())) {
				outer.uppercase = true;
				caseButton.setText("大写");
				for (int i = 0; i < outer.letterButtons.length; i++) {
					outer.letterButtons[i].setText(outer.letterButtons[i].getText()
							.toString().toLowerCase());
				}
			} else if ("大写".equals(caseButton.getText().toString())) {
				outer.uppercase = false;
				caseButton.setText("小写");
				for (int i = 0; i < outer.letterButtons.length; i++) {
					outer.letterButtons[i].setText(outer.letterButtons[i].getText()
							.toString().toUpperCase());
				}
			} else if ("更多".equals(caseButton.getText().toString())) {
				// In digit mode this key reads "更多" and flips slots 10 to 25 between the
				// punctuation and brackets sets, telling which set is shown by slot 10's label;
				// the 16 slots match the 16 entries of each set.
				if (outer.letterButtons[10].getText().toString()
						.equals(SecureKeyboard.punctuation[0])) {
					for (int i = 10; i < outer.letterButtons.length; i++) {
						outer.letterButtons[i]
								.setText(SecureKeyboard.brackets[i - 10]);
					}
				} else if (outer.letterButtons[10].getText().toString()
						.equals(SecureKeyboard.brackets[0])) {
					for (int i = 10; i < outer.letterButtons.length; i++) {
						outer.letterButtons[i]
								.setText(SecureKeyboard.punctuation[i - 10]);
					}
				}
			}
		} else if (v.getId() == R.id.btn_inputtype) {
			Button typeButton = (Button) outer.popupView.findViewById(R.id.btn_inputtype);
			Button moreButton = (Button) outer.popupView.findViewById(R.id.btn_chap);
			// The digits are reshuffled on each press, so each entry into digit mode gives a new
			// order on keys 0 to 9.
			String[] shuffledDigits = RandomUtils.shuffleArray(outer.digits);
			if ("123".equals(typeButton.getText().toString())) {
				// 数字键盘
				typeButton.setText("ABC");
				moreButton.setText("更多");
				// 替换数字键盘内容
				for (int i = 0; i < 10; i++) {
					outer.letterButtons[i].setText(shuffledDigits[i]);
				}
				// 替换符号键盘内容
				for (int i = 10; i < outer.letterButtons.length; i++) {
					outer.letterButtons[i]
							.setText(SecureKeyboard.punctuation[i - 10]);
				}
			} else if ("ABC".equals(typeButton.getText().toString())) {
				// 字母键盘
				typeButton.setText("123");
				moreButton.setText("大写");
				// 替换字母键盘内容
				for (int i = 0; i < outer.letterButtons.length; i++) {
					outer.letterButtons[i].setText(SecureKeyboard.letters[i]
							.toLowerCase());
					outer.letterButtons[i].setOnClickListener(outer.clickListener);
				}
			}
		} else {
			// Any other key appends its own current label, so the same button types a letter,
			// digit or symbol depending on the set shown.
			outer.targetEditText.setText(outer.targetEditText.getText()
					+ ((Button) v).getText().toString());
		}
		// Puts the cursor after the last character once the text is rewritten; this is skipped
		// when the text is empty.
		if (outer.targetEditText.getText().length() > 0) {
			outer.targetEditText.setSelection(outer.targetEditText.getText().length());
		}
	}
}
