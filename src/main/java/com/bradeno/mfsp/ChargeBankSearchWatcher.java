/*
 * Calls filterBanks with the whole current text after every edit, including an empty string when
 * the box is cleared. The charge bank list therefore always matches the full search text. Only
 * onTextChanged does any work.
 */
package com.bradeno.mfsp;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the bank list by the typed text on each change (ChargeBankListActivity.filterBanks).
 */
class ChargeBankSearchWatcher implements TextWatcher {
	final ChargeBankListActivity activity;

	ChargeBankSearchWatcher(ChargeBankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.filterBanks(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
