/*
 * Filters the current tab's contacts on each text change and reports through handler code 4. It
 * shows a progress dialog and clears phoneContacts. It then scans the tab's search-key list
 * without regard to case and copies the row map at the same index from the matching row list. Tab
 * 0 pairs searchResults with commonContacts, tab 1 pairs selectedContacts with allContacts, and
 * tab 2 pairs filteredContacts with shakeContacts.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.HashMap;

class SearchTextWatcher implements TextWatcher {
	final ContactListActivity activity;

	SearchTextWatcher(ContactListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.progressDialog = ProgressDialog.show(activity.activity, activity.getString(R.string.waiting), activity.getString(R.string.loading), true,
				true);
		try {
			// phoneContacts holds only the current filter result, so it is emptied before each
			// pass.
			activity.phoneContacts.clear();
			if (activity.tabIndex == 0) {
				for (int i = 0; i < activity.searchResults.size(); i++) {
					// indexOf > -1 is a substring test; an empty query matches every key, so
					// clearing the text brings back the whole tab list.
					if (((String) activity.searchResults.get(i)).toLowerCase()
							.indexOf(s.toString().toLowerCase()) > -1)
						activity.phoneContacts.add((HashMap) activity.commonContacts.get(i));
				}
			} else if (activity.tabIndex == 1) {
				for (int i = 0; i < activity.selectedContacts.size(); i++) {
					if (((String) activity.selectedContacts.get(i)).toLowerCase()
							.indexOf(s.toString().toLowerCase()) > -1)
						activity.phoneContacts.add((HashMap) activity.allContacts.get(i));
				}
			} else if (activity.tabIndex == 2) {
				for (int i = 0; i < activity.filteredContacts.size(); i++) {
					if (((String) activity.filteredContacts.get(i)).toLowerCase()
							.indexOf(s.toString().toLowerCase()) > -1)
						activity.phoneContacts.add((HashMap) activity.shakeContacts.get(i));
				}
			}
			activity.handler.sendEmptyMessage(4);
		} catch (Exception e) {
			// On error the handler still receives 4 and works with whatever rows were matched so
			// far.
			activity.handler.sendEmptyMessage(4);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
