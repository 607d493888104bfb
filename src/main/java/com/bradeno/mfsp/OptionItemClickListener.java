package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradeno.mfsp.vo.LabeledCount;

/**
 * Handles the menu list by position: 0 opens help, 1 opens the transfer records for the same trade
 * code used elsewhere on this screen.
 */
class OptionItemClickListener
	implements AdapterView.OnItemClickListener
{
	final TransferActivity1 activity;
	private final ListView listView;

	OptionItemClickListener(TransferActivity1 paramTransferActivity1,
			ListView paramListView)
	{
		this.activity = paramTransferActivity1;
		this.listView = paramListView;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong)
	{
		LabeledCount localLabeledCount = (LabeledCount) this.listView
				.getAdapter().getItem(paramInt);
		Intent localIntent;
		if (paramInt == 0)
		{
			localIntent = new Intent(this.activity.activity,
					HelpActivity.class);
			localIntent
					.putExtra(
							"url",
							"http://mobile.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0002");
			this.activity.startActivity(localIntent);
		} else if (paramInt == 1)
		{
			localIntent = new Intent();
			localIntent.setClass(this.activity.activity,
					TransferRecordsActivity.class);
			localIntent.putExtra("tradecode", "731158");
			this.activity.startActivity(localIntent);
		}
		// The popup closes for every position, including ones with no action.
		this.activity.menuPopup.dismiss();
	}
}
