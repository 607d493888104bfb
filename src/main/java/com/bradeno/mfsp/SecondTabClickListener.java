/*
 * Switches to tab 2 (nearby users) and rebinds the held nearby list if it has rows, then refreshes
 * the tab headers; no search starts here.
 */
package com.bradeno.mfsp;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
	final ContactListActivity activity;

	SecondTabClickListener(ContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tabIndex = 2;
		if (activity.shakeContacts.size() != 0) {
			activity.bindAdapter(activity.shakeContacts, activity.contactList);
		}
		activity.updateTabs();
	}

}
