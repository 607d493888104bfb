/*
 * Opens GiftReceiveDetailActivity for the tapped row of the received-gift list, passing the row's
 * map as "receiveitem".
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.HashMap;

class ReceiveRecordItemClickListener implements OnItemClickListener {
	final GiftRecordActivity activity;

	ReceiveRecordItemClickListener(GiftRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Positions at or past the adapter count, such as a footer row, are ignored.
		if (activity.receiveListView.getAdapter().getCount() > position)
		{
			// Every row must carry an "orderid" key, since its value is compared without a null
			// check.
			HashMap<String, String> item = (HashMap<String, String>) activity.receiveListView
					.getAdapter().getItem(position);
			// Placeholder rows with an empty orderid open nothing. The detail screen answers
			// result 3 after an accept or refusal, which reloads this list.
			if (item != null && !item.get("orderid").equals(""))
			{
				Intent intent = new Intent();
				intent.setClass(activity.activity,
						GiftReceiveDetailActivity.class);
				intent.putExtra("receiveitem", item);
				// Request code 2 delivers the detail screen's result to GiftRecordActivity's
				// onActivityResult.
				activity.startActivityForResult(intent, 2);
			}
		}
	}
}
