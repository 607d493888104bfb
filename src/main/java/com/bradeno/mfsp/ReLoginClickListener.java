/*
 * Starts the re-login when its view is clicked, by calling activity.login with two empty strings.
 */
package com.bradeno.mfsp;

import android.view.View;

class ReLoginClickListener implements View.OnClickListener{

	final ReLoginActivity activity;
	
	ReLoginClickListener(ReLoginActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.login("", "");
	}
}
