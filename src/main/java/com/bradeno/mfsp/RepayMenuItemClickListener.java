/*
 * Item click handler for the repay screen's popup menu. Position 0 opens the help screen and
 * position 1 opens the transfer records screen with a trade code extra; every tap then dismisses
 * the popup.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradeno.mfsp.vo.LabeledCount;

class RepayMenuItemClickListener implements AdapterView.OnItemClickListener {
	final RepayCreditCardActivity parent;
	/**
	 * The list whose adapter supplies the items is kept in its own field.
	 */
	private final ListView listView;

	RepayMenuItemClickListener(RepayCreditCardActivity parent, ListView listView) {
		this.parent = parent;
		this.listView = listView;
	}

	/**
	 * The AdapterView parameter named parent hides the activity field, so the activity is always
	 * reached through this.parent below.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LabeledCount menuItem = (LabeledCount) listView.getAdapter().getItem(position);

		if (position == 0) {
			Intent intent = new Intent(this.parent.activity, HelpActivity.class);
			intent.putExtra("url", "http://mobile.payserver.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0014");
			this.parent.startActivity(intent);
		}
		else if (position == 1) {
			Intent intent = new Intent();
			intent.setClass(this.parent.activity, TransferRecordsActivity.class);
			intent.putExtra("tradecode", "731161");
			this.parent.startActivity(intent);
		}
		// Runs for every position, including ones past 1, so the popup always closes after a tap.
		this.parent.popupWindow.dismiss();
	}
}
