/*
 * Handles a tap on an order row by reading that position's map from
 * ScanBuyOrderListActivity.orders and passing the whole map to OrderDetailActivity under the extra
 * item_map.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ScanBuyOrderItemClickListener implements AdapterView.OnItemClickListener {
	final ScanBuyOrderListActivity activity;

	ScanBuyOrderItemClickListener(ScanBuyOrderListActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap item = (HashMap) this.activity.orders.get(position);
		// Rows whose orderId is empty or the text "null" open nothing; orderId must be present as
		// a String, otherwise this line throws.
		if ((((String) item.get("orderId")).equals("")) || (((String) item.get("orderId")).equals("null"))) {
			return;
		}
		Intent intent = new Intent(this.activity.activity, OrderDetailActivity.class);
		intent.putExtra("item_map", item);
		this.activity.startActivity(intent);
	}
}
