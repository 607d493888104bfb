/*
 * Handles taps in the transfer screen's popup menu. Row 0 opens a help page, and row 1 opens the
 * transfer records with trade code "11". The popup is dismissed after every tap.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradeno.mfsp.vo.LabeledCount;

class HelpRecordsItemListener implements AdapterView.OnItemClickListener {
	final TransfertoGripayActivity activity;
	private final ListView listView;

	HelpRecordsItemListener(TransfertoGripayActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		LabeledCount lc = (LabeledCount) listView.getAdapter().getItem(
				position);
		// Positions other than 0 and 1 start nothing but still fall through to the dismiss below.
		if (position == 0) {

			Intent intent = new Intent(activity.activity, HelpActivity.class);
			intent.putExtra("url",
					"http://api.payment.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0002");
			activity.startActivity(intent);
		} else if (position == 1) {
			Intent intent = new Intent();

			intent.setClass(activity.activity,
					TransToGripayRecordsActivity.class);
			intent.putExtra("tradecode", "11");
			activity.startActivity(intent);
		}
		// Runs for every position, so the menu closes after any tap.
		activity.menuPopup.dismiss();
	}

}
