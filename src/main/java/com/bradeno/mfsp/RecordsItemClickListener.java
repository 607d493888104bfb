/*
 * Starts the ticket load for a tapped order row. The row map is read through the list's adapter,
 * and loadOrderTickets runs only when orderid is non-empty and not the literal "null".
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class RecordsItemClickListener implements AdapterView.OnItemClickListener {

	/** 外部类的引用 */
	final LotteryRecordsActivity activity;

	RecordsItemClickListener(LotteryRecordsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> data = (HashMap<String, String>) activity.listView.getAdapter().getItem(arg2);
		// A null item comes back for rows without data, such as the loading footer, which
		// addFooterView adds with null data.
		if (data == null) {
			return;
		}
		String orderid = data.get("orderid");
		if (!orderid.equals("") && !orderid.equals("null")) {
			activity.loadOrderTickets(data);
		}
	}
}
