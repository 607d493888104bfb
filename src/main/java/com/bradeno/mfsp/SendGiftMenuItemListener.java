/*
 * Handles the gift screen's popup menu. Position 0 opens a help page and position 1 opens the
 * sent-gift records; any other position only closes the popup.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SendGiftMenuItemListener implements AdapterView.OnItemClickListener {
	final SendGiftActivity activity;

	SendGiftMenuItemListener(SendGiftActivity sendGiftActivity) {
		activity = sendGiftActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The popup is dismissed before any screen is opened, so it never stays over the next
		// activity.
		activity.menuPopup.dismiss();

		if (position == 0) {
			Intent intent = new Intent(activity.activity, HelpActivity.class);

			intent.putExtra(
					"url",
					"http://app.service.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0011");

			activity.startActivity(intent);
		} else if (position == 1) {
			Intent intent = new Intent();
			intent.setClass(activity.activity, GiftRecordActivity.class);
			// queryType "1" picks the record kind shown. The result returns under request code 2.
			intent.putExtra("queryType", "1");
			activity.startActivityForResult(intent, 2);
		}
	}
}
