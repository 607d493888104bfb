/*
 * Opens AppointmentRegisterActivity for a tapped patient row, passing the activity's docInfo and
 * the row's map as usermap.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class AppointRecordItemClickListener implements AdapterView.OnItemClickListener {
	final AppointRecordActivity activity;

	AppointRecordItemClickListener(AppointRecordActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) activity.listView.getAdapter().getItem(position);

		// Only real patient records contain paycusno, so taps on the no-data placeholder are
		// ignored. The cast relies on the records being HashMaps, which is how
		// AppointRecordLoadThread builds them.
		if (map.containsKey("paycusno")) {
			Intent intent = new Intent(activity.activity, AppointmentRegisterActivity.class);
			intent.putExtra("docinfo", activity.docInfo);
			intent.putExtra("usermap", map);
			activity.startActivity(intent);
		}
	}

}
