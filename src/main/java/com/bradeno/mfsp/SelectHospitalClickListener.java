/*
 * Starts loading the province (hospital) list when clicked, with no checks.
 */
package com.bradeno.mfsp;

import android.view.View;

class SelectHospitalClickListener implements View.OnClickListener {
	final SelectHospitalActivity activity;

	SelectHospitalClickListener(SelectHospitalActivity selectHospitalActivity) {
		activity = selectHospitalActivity;
	}

	public void onClick(View v) {
		activity.loadProvinces();
	}
}
