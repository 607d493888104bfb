/*
 * Register button handler. When AppConstants.loginEnabled is not exactly "true", it first shows a
 * reg_close notice whose register button still leads on through RegisterConfirmClickListener;
 * otherwise it opens RegisterActivity_step1 directly.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.bradeno.mfsp.helper.AppConstants;

class RegisterClickListener implements View.OnClickListener {

	final LoginNewActivity instance;
	RegisterClickListener(LoginNewActivity instance) {
		this.instance = instance;
	}

	@Override
	public void onClick(View v) {
		// Because this is an exact equals, any other text, including "TRUE", takes the notice
		// path.
		if(!AppConstants.loginEnabled.equals("true")){
			new AlertDialog.Builder(instance.activity)
					.setTitle("温馨提示")
					.setMessage(instance.activity.getString(R.string.reg_close))
					.setPositiveButton(instance.activity.getString(R.string.register),
							new RegisterConfirmClickListener(this))
					.setNegativeButton("取消", null).show();
		}else{
		Intent intent = new Intent(instance.activity,
				RegisterActivity_step1.class);
		instance.startActivity(intent);
		}
	}
}
