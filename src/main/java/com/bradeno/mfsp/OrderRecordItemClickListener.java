/*
 * Opens the order detail screen for a tapped row, passing that row's whole record map as the
 * "item_map" extra.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 交易记录列表的列表项单击事件监听器
 *
 */
class OrderRecordItemClickListener implements AdapterView.OnItemClickListener {
	
	final OrderRecordsActivity activity;

	OrderRecordItemClickListener(OrderRecordsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		// The position indexes activity.records directly, matching the adapter, whose getItem only
		// returns the position.
		HashMap<String, Object> map = activity.records.get(position);
		
		// Rows whose transId is blank or the literal "null" (how org.json getString renders a JSON
		// null) are not opened; each map must hold a String transId or this line throws.
		if (((String) map.get("transId")).equals("") || ((String) map.get("transId")).equals("null")) {
			return;
		}

		Intent intent = new Intent(activity.activity,
				OrderDetailActivity.class);
		intent.putExtra("item_map", map);
		activity.startActivity(intent);
	}

}
