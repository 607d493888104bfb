/*
 * Submits the password recovery form by passing the click to the activity's submitForm.
 */
package com.bradeno.mfsp;

import android.view.View;

/*
 * 找回密码界面的按钮事件处理
 */

class GetPasswordButtonListener implements View.OnClickListener {

	final GetPasswordActivity activity;

	GetPasswordButtonListener(GetPasswordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		activity.submitForm();
	}
}
