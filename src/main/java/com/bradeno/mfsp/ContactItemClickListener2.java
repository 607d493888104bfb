/*
 * Opens the payment screen for a tapped row of the activity's listView, handing the row's string
 * map to ShakePayActivity under "usermap".
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ContactItemClickListener2 implements AdapterView.OnItemClickListener {

	final ShakeListActivity activity;
	
	ContactItemClickListener2(ShakeListActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) activity.listView
				.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.setClass(activity.activity, ShakePayActivity.class);
		intent.putExtra("usermap", map);
		// Started for a result so this activity learns the outcome; PaySuccessClickListener
		// returns result code 1 after a successful payment.
		activity.startActivityForResult(intent, 2);
	}
}
