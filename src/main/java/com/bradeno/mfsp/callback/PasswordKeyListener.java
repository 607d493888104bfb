/*
 * Click listener for an on-screen number pad that edits one EditText. The back key deletes the
 * last character and the OK key types nothing. Any other key appends its label, and afterwards the
 * cursor moves to the end of the text.
 */
package com.bradeno.mfsp.callback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bradeno.mfsp.R;

public class PasswordKeyListener implements View.OnClickListener {

	EditText input;

	public PasswordKeyListener(EditText _input) {
		input = _input;
	}

	public void onClick(View v) {

		if (v.getId() == R.id.btn_no_back) {
			if (input.getText().length() > 0) {
				input.setText(input.getText().toString()
						.substring(0, input.getText().length() - 1));
			}
		} else if (v.getId() == R.id.btn_no_ok) {
			// 确认键不输入字符
		} else {
			// Every view other than the two special keys must be a Button, or this cast throws.
			Button btn = (Button) v;
			input.append(btn.getText().toString());
		}

		// The length check skips moving the cursor when the text is empty.
		if (input.getText().length() > 0) {
			input.setSelection(input.getText().length());
		}

	}
}
