/*
 * Switches to tab 0 (saved contacts): loads them for bizType if none are held yet, otherwise
 * rebinds the cached list, then refreshes the tab headers.
 */
package com.bradeno.mfsp;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
	final ContactListActivity activity;

	FirstTabClickListener(ContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tabIndex = 0;
		if (activity.commonContacts.size() == 0) {
			activity.loadMore(activity.bizType);
		} else {
			activity.bindAdapter(activity.commonContacts, activity.contactList);
		}
		activity.updateTabs();
	}

}
