/*
 * Checks that a hospital is chosen, then passes that hospital's id (line one of the BaseItem tag)
 * to loadHospitals.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.Toast;

import com.bradeno.mfsp.vo.BaseItem;

class HospitalPickListener implements View.OnClickListener {
	final SelectHospitalActivity activity;

	HospitalPickListener(SelectHospitalActivity selectHospitalActivity) {
		activity = selectHospitalActivity;
	}

	public void onClick(View v) {
		if (activity.hosTv.getTag() == null) {
			Toast.makeText(activity.activity,
					activity.activity.getString(R.string.hospital_empty),
					Toast.LENGTH_SHORT).show();

			return;
		}

		// The cast needs the hospTv tag to be a BaseItem. DepartmentNextListener relies on the
		// same rule.
		activity.loadHospitals(((BaseItem) activity.hosTv.getTag())
				.getLineOne());
	}
}
