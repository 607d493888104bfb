/*
 * Opens the contact list when clicked so a mobile number can be picked, passing "getmobileno" as
 * use and a fixed buztype, with request code 2.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class PhoneContactClickListener implements View.OnClickListener {
	final PayPhoneFeeActivity activity;

	PhoneContactClickListener(PayPhoneFeeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, ContactListActivity.class);
		intent.putExtra("use", "getmobileno");
		intent.putExtra("buztype", "731158");
		activity.startActivityForResult(intent, 2);
	}
}
