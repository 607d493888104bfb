/*
 * Opens GiftPayDetailActivity for the tapped row of the sent-gift list, passing the row's map as
 * "payitem".
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.HashMap;

class PayRecordItemClickListener implements OnItemClickListener {
	final GiftRecordActivity activity;

	PayRecordItemClickListener(GiftRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Positions at or past the adapter count, such as a footer row, are ignored.
		if (activity.sendListView.getAdapter().getCount() > position)
		{
			// Every row must carry an "orderid" key, since its value is compared without a null
			// check.
			HashMap<String, String> item = (HashMap<String, String>) activity.sendListView
					.getAdapter().getItem(position);
			// Placeholder rows with an empty orderid open nothing.
			if (item != null && !item.get("orderid").equals(""))
			{
				Intent intent = new Intent();
				intent.setClass(activity.activity,
						GiftPayDetailActivity.class);
				intent.putExtra("payitem", item);
				// Request code 2 delivers the detail screen's result to GiftRecordActivity's
				// onActivityResult.
				activity.startActivityForResult(intent, 2);
			}
		}
	}
}
