/*
 * Same register flow, but here the direct path opens RegisterUserInfoActivity and finishes the
 * login screen, while the notice's register button goes to RegisterRedirectListener.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.bradeno.mfsp.helper.AppConstants;

class RegisterClickListener01 implements View.OnClickListener {

	final LoginNewActivity instance;
	RegisterClickListener01(LoginNewActivity instance) {
		this.instance = instance;
	}

	@Override
	public void onClick(View v) {
		if(!AppConstants.loginEnabled.equals("true")){
			new AlertDialog.Builder(instance.activity)
					.setTitle("温馨提示")
					.setMessage(instance.activity.getString(R.string.reg_close))
					.setPositiveButton(instance.activity.getString(R.string.register),
							new RegisterRedirectListener(this))
					.setNegativeButton("取消", null).show();
		}else{
		 Intent intent = new Intent(instance.activity, RegisterUserInfoActivity.class);

        instance.startActivity(intent);

        // finish drops the login screen from the back stack, unlike RegisterClickListener's direct
        // path.
        instance.finish();
		}
	}
}
