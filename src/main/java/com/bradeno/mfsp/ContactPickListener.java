/*
 * Opens the contact list for a result with request code 2. The intent is tagged with use
 * "transfer" and carries on the caller's buztype, or "731158" when the caller sent none.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class ContactPickListener implements View.OnClickListener {

	final AddUserActivity activity;

	ContactPickListener(AddUserActivity addUserActivity) {
		activity = addUserActivity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, ContactListActivity.class);
		intent.putExtra("use", "transfer");

		// The buztype extra from the intent that opened this activity is passed on unchanged.
		if (activity.activity.getIntent().getExtras().containsKey("buztype"))
			intent.putExtra("buztype", activity.activity.getIntent().getExtras().getString("buztype"));
		else {
			intent.putExtra("buztype", "731158");
		}

		activity.startActivityForResult(intent, 2);
	}
}
