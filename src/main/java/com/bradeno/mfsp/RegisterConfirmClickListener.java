/*
 * Register button of the notice dialog from RegisterClickListener; it reaches the activity through
 * that listener's instance and opens RegisterActivity_step1 without finishing login.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterConfirmClickListener implements DialogInterface.OnClickListener {

	final RegisterClickListener listener;
	RegisterConfirmClickListener(RegisterClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(listener.instance.activity,
				RegisterActivity_step1.class);
		listener.instance.startActivity(intent);
	}
}
