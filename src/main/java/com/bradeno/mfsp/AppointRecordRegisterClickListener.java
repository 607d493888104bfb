/*
 * Click handler that opens AppointmentRegisterActivity with only the activity's docInfo and no
 * usermap, unlike tapping an existing patient row.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class AppointRecordRegisterClickListener implements View.OnClickListener {
	final AppointRecordActivity activity;

	AppointRecordRegisterClickListener(AppointRecordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity.activity, AppointmentRegisterActivity.class);
		intent.putExtra("docinfo", activity.docInfo);
		activity.startActivity(intent);
	}
}
