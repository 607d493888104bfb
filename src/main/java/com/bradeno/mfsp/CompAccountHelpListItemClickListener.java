/*
 * Handles taps in the company account help popup. Row 0 opens the help page, row 1 opens the
 * transfer records for trade code 731174, and any tap closes the popup.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradeno.mfsp.vo.LabeledCount;

class CompAccountHelpListItemClickListener implements AdapterView.OnItemClickListener {
	final TransfertoCompAccountActivity activity;

	CompAccountHelpListItemClickListener(
			TransfertoCompAccountActivity activity, ListView log) {
		this.activity = activity;
		this.lst = log;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LabeledCount item = (LabeledCount) lst.getAdapter().getItem(position);

		// Only positions 0 and 1 start a screen; other rows just close the popup.
		if (position == 0) {
			Intent intent = new Intent(activity.activity, HelpActivity.class);
			intent.putExtra(
					"url",
					"http://mobile.payservice.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0002");
			activity.startActivity(intent);
		} else if (position == 1) {
			Intent intent = new Intent();
			intent.setClass(activity.activity, TransferRecordsActivity.class);
			intent.putExtra("tradecode", "731174");
			activity.startActivity(intent);
		}
		activity.menuPopup.dismiss();
	}

	private final ListView lst;
}
