/*
 * Handles taps on the popup menu list: position 0 opens the help page with a fixed url extra, and
 * position 1 opens the charge records.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChargeTypeItemClickListener implements AdapterView.OnItemClickListener {
	final ChargeTypeActivity activity;

	ChargeTypeItemClickListener(ChargeTypeActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
		if (position == 0) {
			activity.startActivity(new Intent(activity.activity, HelpActivity.class)
					.putExtra("url", "http://api.payservice.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0001"));
		} else if (position == 1) {
			Intent intent = new Intent();
			intent.setClass(activity.activity, ChargeRecordActivity.class);
			activity.startActivity(intent);
		}
		// This runs for every position, including ones with no action, so any tap closes the
		// popup.
		activity.menuPopup.dismiss();
	}
}
