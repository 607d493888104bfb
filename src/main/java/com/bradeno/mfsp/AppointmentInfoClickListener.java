/*
 * Any click on the bound view reloads the appointment info by calling the activity's loadData.
 */
package com.bradeno.mfsp;

import android.view.View;

class AppointmentInfoClickListener implements View.OnClickListener {
	final AppointmentInfoActivity activity;

	AppointmentInfoClickListener(AppointmentInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.loadData();
	}
}
