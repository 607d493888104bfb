/*
 * Handles taps in CashPayActivity's popup menu: the popup is dismissed first, then row 0 opens
 * HelpActivity with a fixed support page and row 1 opens TradeInfo4Activity; other rows do nothing
 * more.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CashPayItemClickListener implements AdapterView.OnItemClickListener {
	CashPayItemClickListener(CashPayActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.menuPopup.dismiss();
		if (position == 0) {
			Intent intent = new Intent(activity.activity, HelpActivity.class);
			// HelpActivity receives the page address in the "url" extra.
			intent.putExtra(
					"url",
					"http://mobile.payservice.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0007");
			activity.startActivity(intent);
		} else if (position == 1) {
			// 交易记录
			Intent intent = new Intent(activity.activity,
					TradeInfo4Activity.class);
			activity.activity.startActivity(intent);
		}
	}
	final CashPayActivity activity;
}
