/*
 * Sends any click on its attached view straight to the activity's submitUser.
 */
package com.bradeno.mfsp;

import android.view.View;

class CheckUserClickListener implements View.OnClickListener {
	final CheckUserActivity activity;
	
	CheckUserClickListener(CheckUserActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.submitUser();
	}
}
