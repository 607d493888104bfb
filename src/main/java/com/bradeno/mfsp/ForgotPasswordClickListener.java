/*
 * On a click, starts GetPasswordActivity from the login screen; the target class is set on an
 * empty Intent and no extras are passed.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {

	final LoginNewActivity instance;
	ForgotPasswordClickListener(LoginNewActivity instance) {
		this.instance = instance;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(instance.activity,GetPasswordActivity.class);
		instance.startActivity(intent);
	}
}
