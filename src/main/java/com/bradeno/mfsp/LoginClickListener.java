/*
 * Opens LoginNewActivity and finishes RegisterActivity1213, so the registration screen is dropped
 * from the back stack.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final RegisterActivity1213 activity;
	LoginClickListener(RegisterActivity1213 activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, LoginNewActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
