/*
 * Opens FakeMainActivity from the login screen when its view is clicked, asking for a result under
 * request code 2.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class FakeMainClickListener implements View.OnClickListener {

	final LoginNewActivity instance;
	FakeMainClickListener(LoginNewActivity instance) {
		this.instance = instance;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(instance.activity, FakeMainActivity.class);
		instance.startActivityForResult(intent, 2);
	}
}
