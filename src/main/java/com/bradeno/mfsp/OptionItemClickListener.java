/*
 * Handles taps in the popup option list. Row 0 opens HelpActivity with a fixed support page
 * address. Row 1 opens TransferRecordsActivity with trade code "731158".
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradeno.mfsp.vo.LabeledCount;

class OptionItemClickListener
	implements AdapterView.OnItemClickListener
{
	final TransferActivity1 activity;
	private final ListView listView;

	OptionItemClickListener(TransferActivity1 activity,
			ListView listView)
	{
		this.activity = activity;
		this.listView = listView;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		LabeledCount item = (LabeledCount) this.listView
				.getAdapter().getItem(position);
		Intent intent;
		if (position == 0)
		{
			intent = new Intent(this.activity.activity,
					HelpActivity.class);
			intent
					.putExtra(
							"url",
							"http://mobile.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0002");
			this.activity.startActivity(intent);
		} else if (position == 1)
		{
			intent = new Intent();
			intent.setClass(this.activity.activity,
					TransferRecordsActivity.class);
			intent.putExtra("tradecode", "731158");
			this.activity.startActivity(intent);
		}
		// The popup is dismissed for every position, including rows past 1 that start nothing.
		this.activity.menuPopup.dismiss();
	}
}
