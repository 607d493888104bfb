/*
 * Hands the whole current text of a search field to SpecifyListActivity.filterList after every
 * edit, including deletions down to an empty string. The before and after callbacks do nothing.
 */
package com.bradeno.mfsp;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the list by the typed text on each change (SpecifyListActivity.filterList).
 */
class SpecifySearchWatcher implements TextWatcher {
	final SpecifyListActivity activity;

	SpecifySearchWatcher(SpecifyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.filterList(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
