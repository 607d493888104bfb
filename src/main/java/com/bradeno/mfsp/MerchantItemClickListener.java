/*
 * Opens the map screen for a tapped merchant row, passing a one-element list that holds that row's
 * map under the list extra.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

class MerchantItemClickListener implements AdapterView.OnItemClickListener {
	final MerchantActivity activity;

	MerchantItemClickListener(MerchantActivity merchantActivity) {
		this.activity = merchantActivity;
	}

	public void onItemClick(AdapterView<?> parent, View layout, int position,
			long id) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// If the row item is not a HashMap or the lookup throws, the error is ignored and the map
		// still opens, with an empty list.
		try {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> itemInfo = (HashMap<String, Object>) activity.listView
					.getItemAtPosition(position);
			list.add(itemInfo);
		} catch (Exception e1) {
		}

		Intent intent = new Intent(activity.activity, LocationOverlay.class);
		intent.putExtra("list", list);
		activity.activity.startActivity(intent);

	}
}
