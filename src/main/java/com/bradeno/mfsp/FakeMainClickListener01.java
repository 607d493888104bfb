/*
 * Opens FakeMainActivity from the login screen on a click, as a plain start with no result coming
 * back to LoginNewActivity.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class FakeMainClickListener01 implements View.OnClickListener {

	final LoginNewActivity instance;
	FakeMainClickListener01(LoginNewActivity instance) {
		this.instance = instance;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(instance.activity, FakeMainActivity.class);
		instance.startActivity(intent);
	}
}
