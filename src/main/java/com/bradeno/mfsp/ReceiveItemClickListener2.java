/*
 * Item click handler for the receive list of CopyOfAARecordActivity. It opens
 * AAReceiveDetailActivity with the tapped row's map as the "receiveitem" extra and waits for a
 * result under request code 2.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.HashMap;

class ReceiveItemClickListener2 implements OnItemClickListener {
	final CopyOfAARecordActivity activity;

	ReceiveItemClickListener2(CopyOfAARecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Taps at positions the list's adapter does not cover are ignored.
		if (activity.receiveList.getAdapter().getCount() > position)
		{
			HashMap<String, String> item = (HashMap<String, String>) activity.receiveList
					.getAdapter().getItem(position);
			// Placeholder rows with an empty transseq open nothing.
			if (item != null && !item.get("transseq").equals(""))
			{
				// The tapped position is stored in unusedCounter on the activity before the detail
				// screen opens.
				activity.unusedCounter = position;
				Intent intent = new Intent();
				intent.setClass(activity.activity,
						AAReceiveDetailActivity.class);
				intent.putExtra("receiveitem", item);
				activity.startActivityForResult(intent, 2);
			}
		}
	}
}
