/*
 * Opens the payment screen for a tapped row of listView2, passing the row's string map as
 * "usermap" and starting it for a result with request code 2, but does nothing for rows whose pkid
 * is empty.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class NearbyItemClickListener implements AdapterView.OnItemClickListener {

	final ShakeListActivity activity;
	
	NearbyItemClickListener(ShakeListActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) activity.listView2
				.getItemAtPosition(position);
		// the "no record" placeholder row has an empty pkid
		if (!(map.get("pkid").equals(""))) {
			Intent intent = new Intent();
			intent.setClass(activity.activity, ShakePayActivity.class);
			intent.putExtra("usermap", map);  
			activity.startActivityForResult(intent, 2);
		}
	}
}
