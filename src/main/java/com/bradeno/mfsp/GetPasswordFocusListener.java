/*
 * Hides the activity's secure keyboard when a field loses focus. The null check covers the case
 * where no keyboard has been created yet.
 */
package com.bradeno.mfsp;

import android.view.View;

/*
 * 找回密码界面输入框的焦点变化处理，失去焦点时隐藏安全键盘
 */

class GetPasswordFocusListener implements View.OnFocusChangeListener {

	final GetPasswordActivity activity;

	GetPasswordFocusListener(GetPasswordActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (activity.keyboard != null && activity.keyboard.isShowing())
				activity.keyboard.hide();
		}
	}
}
