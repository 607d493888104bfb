/*
 * Passes a click on the next-step button straight to RegisterActivity_step1.submitRegister(),
 * without checking any input here.
 */
package com.bradeno.mfsp;

import android.view.View;

class NextStepClickListener implements View.OnClickListener {
	
	final RegisterActivity_step1 activity;
	
	NextStepClickListener(final RegisterActivity_step1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.submitRegister();
	}
	
}
