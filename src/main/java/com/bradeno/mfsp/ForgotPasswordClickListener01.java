/*
 * Starts GetPasswordActivity when the view is clicked; finish is not called, so LoginNewActivity
 * stays in the back stack beneath it, and no extras are sent.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class ForgotPasswordClickListener01 implements View.OnClickListener {

	final LoginNewActivity instance;
	ForgotPasswordClickListener01(LoginNewActivity instance) {
		this.instance = instance;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(instance.activity,GetPasswordActivity.class);
		instance.startActivity(intent);
	}
}
