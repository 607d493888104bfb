/*
 * Starts the system contact picker for ContactListActivity when the phone tab is clicked.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Opens the phone book to pick a contact. The result comes back to the activity with request code
 * 0, where the contact's numbers are looked up.
 */
class PhoneTabClickListener implements View.OnClickListener {
	final ContactListActivity activity;

	PhoneTabClickListener(ContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// ACTION_PICK on the contacts URI returns the chosen contact's URI as the result Intent's
		// data.
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		activity.startActivityForResult(intent, 0);
	}

}
