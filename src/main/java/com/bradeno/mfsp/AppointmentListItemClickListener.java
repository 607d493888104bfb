/*
 * Opens AppointRecordActivity for a tapped schedule row, but only when the row carries a doctorId
 * and its allowOrder value is exactly "true"; the whole row map travels as the "docinfo" extra.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class AppointmentListItemClickListener implements AdapterView.OnItemClickListener {

	final AppointmentListActivity activity;

	AppointmentListItemClickListener(AppointmentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> item = (HashMap<String, String>) this.activity.contactList
				.getAdapter().getItem(position);
		// Placeholder rows, such as the "无数据" entry, have no doctorId and are ignored.
		if (item.containsKey("doctorId")
				&& item.get("allowOrder").equals("true")) {
			Intent intent = new Intent(this.activity.activity, AppointRecordActivity.class);
			intent.putExtra("docinfo", item);
			this.activity.startActivity(intent);
		}
	}

}
