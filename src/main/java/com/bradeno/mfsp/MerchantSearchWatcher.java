/*
 * Filters MerchantActivity's merchants on every text change by a case-insensitive substring match
 * against allItems, then redraws the list from pageItems.
 */
package com.bradeno.mfsp;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.HashMap;

class MerchantSearchWatcher implements TextWatcher {

	final MerchantActivity activity;

	MerchantSearchWatcher(MerchantActivity merchantActivity) {
		this.activity =merchantActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.pageItems.clear();
		// allItems and merchants must be index-aligned, because a match on allItems entry i adds
		// merchants entry i; for example, typing ab keeps the merchant whose text is Abc. Empty
		// text matches every entry.
		for (int i = 0; i < activity.allItems.size(); i++) {
			String item = (String) activity.allItems.get(i);
			int point = item.toLowerCase().indexOf(
					s.toString().toLowerCase());
			if (point > -1) {
				activity.pageItems.add((HashMap<String, Object>) activity.merchants
						.get(i));
			}
		}
		activity.showMerchants(activity.pageItems, activity.listView);
	}
}
