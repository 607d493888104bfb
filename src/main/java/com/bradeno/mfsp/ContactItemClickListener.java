/*
 * Handles taps on contact rows: in multi-choose mode it flips the row map's "checked" flag and
 * redraws, otherwise it passes the row's mobile to activity.loadContact.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ContactListActivity activity;

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.multiChoose) {
			HashMap<String, String> map = (HashMap<String, String>) activity.contactList
					.getAdapter().getItem(position );
			// checked is stored as the string "true" or "false"; ContactListAdapter reads it back
			// to set the checkbox, so invalidateViews is needed to show the change.
			map.put("checked", map.get("checked").equals("true") ? "false"
					: "true");
			activity.contactList.invalidateViews();
		} else {
			String mobile = ((HashMap<String,String>)activity.contactList.getItemAtPosition(position)).get("mobile");
			activity.loadContact(mobile);
		}
	}

	ContactItemClickListener(ContactListActivity activity) {
		this.activity = activity;
	}
}
