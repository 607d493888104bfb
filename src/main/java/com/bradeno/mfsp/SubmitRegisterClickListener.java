/*
 * Passes the click on to the activity's showExitConfirm and does nothing else.
 */
package com.bradeno.mfsp;

import android.view.View;

class SubmitRegisterClickListener implements View.OnClickListener {
	final RegisterActivity activity;
	SubmitRegisterClickListener(RegisterActivity activity){
		this.activity = activity;
	}
	public void onClick(View view){
		activity.showExitConfirm();
	}
}
