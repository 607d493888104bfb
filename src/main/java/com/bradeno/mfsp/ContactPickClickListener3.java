/*
 * Opens the contact list so the user can pick a gift receiver, returning the choice to
 * SendGiftActivity under request code 2.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class ContactPickClickListener3 implements View.OnClickListener {
	final SendGiftActivity activity;

	ContactPickClickListener3(SendGiftActivity sendGiftActivity) {
		activity = sendGiftActivity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, ContactListActivity.class);

		// These extras tell ContactListActivity what the pick is for. ShakeGiftListener sends the
		// same "use" and "buztype" values.
		intent.putExtra("use", "transfer");
		intent.putExtra("buztype", "731151");

		// Request code 2 is shared with SendGiftContactClickListener and the gift-record menu
		// entry, so every one of these results arrives in the activity under the same code.
		activity.startActivityForResult(intent, 2);
	}
}
