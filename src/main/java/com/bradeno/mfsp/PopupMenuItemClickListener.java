/*
 * Handles taps in a popup menu list on CopyOfAAPayNewActivity, first dismissing menuPopup. Row 0
 * opens HelpActivity on a fixed support page. Row 1 opens CopyOfAARecordActivity with queryType
 * "1" and waits for a result under request code 2. Any other row only closes the popup.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.bradeno.mfsp.vo.LabeledCount;

class PopupMenuItemClickListener implements OnItemClickListener {
	final CopyOfAAPayNewActivity activity;

	private final ListView listView;

	PopupMenuItemClickListener(CopyOfAAPayNewActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		Adapter adapter = listView.getAdapter();
		LabeledCount item = (LabeledCount) adapter.getItem(position);
		// The popup is dismissed before the position checks, so it closes for every row, including
		// ones that start nothing.
		activity.menuPopup.dismiss();
		if (position == 0)
		{
			// The help page address travels to HelpActivity as the "url" extra.
			Intent intent = new Intent(activity.activity, HelpActivity.class);
			intent
					.putExtra("url",
							"http://mobile.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0003");
			activity.startActivity(intent);
		}
		else if (position == 1)
		{
			Intent intent = new Intent();
			intent.setClass(activity.activity, CopyOfAARecordActivity.class);
			intent.putExtra("queryType", "1");
			activity.startActivityForResult(intent, 2);
		}
	}
}
