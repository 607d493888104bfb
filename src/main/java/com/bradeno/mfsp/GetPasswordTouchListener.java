/*
 * When the finger lifts over the ID number field, hides the system soft keyboard and shows the
 * app's SecureKeyboard instead. Returning false lets the field handle the touch as usual.
 */
package com.bradeno.mfsp;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bradeno.mfsp.view.SecureKeyboard;

/*
 * 找回密码界面证件号输入框的事件处理
 */

class GetPasswordTouchListener implements View.OnTouchListener {

	final GetPasswordActivity activity;

	GetPasswordTouchListener(GetPasswordActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent me) {
		if (me.getAction() == MotionEvent.ACTION_UP) {
			//隐藏软键盘
			InputMethodManager imm = (InputMethodManager) activity.owner.getSystemService(
					GetPasswordActivity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			//弹出安全键盘
			int id = activity.idNoEdit.getInputType();
			// The input type is cleared while the secure keyboard attaches and then restored, so
			// the system keyboard does not reopen. A new keyboard is created on every release.
			activity.idNoEdit.setInputType(InputType.TYPE_NULL);
			activity.keyboard = new SecureKeyboard(activity.owner, activity.idNoEdit, 3, false);
			activity.keyboard.show();
			activity.idNoEdit.setInputType(id);
			// Moves the cursor to the end of any existing text.
			if(activity.idNoEdit.getText().length() > 0){
				activity.idNoEdit.setSelection(activity.idNoEdit.getText().length());
			}
		}

		return false;
	}
}
