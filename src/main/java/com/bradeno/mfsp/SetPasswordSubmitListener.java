/*
 * Submit button listener that hands all checking and sending to
 * SetPasswordActivity.validateAndSubmit and holds no logic of its own.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.view.View.OnClickListener;

class SetPasswordSubmitListener implements OnClickListener{

	final SetPasswordActivity activity;

	SetPasswordSubmitListener(SetPasswordActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.validateAndSubmit();
	}
}
