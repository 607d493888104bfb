/*
 * Checks that both a hospital and a department have been chosen, then opens the appointment list
 * for that department. A TextView's tag marks whether a choice was made; its text is only the
 * shown label.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bradeno.mfsp.vo.BaseItem;

class DepartmentNextListener implements View.OnClickListener {
	final SelectHospitalActivity activity;

	DepartmentNextListener(SelectHospitalActivity selectHospitalActivity) {
		activity = selectHospitalActivity;
	}

	public void onClick(View v) {
		// A null tag means no hospital was picked yet. The hospital check runs first, so the
		// department message can only show once a hospital is set.
		if (activity.hosTv.getTag() == null) {
			Toast.makeText(activity.activity,
					activity.activity.getString(R.string.hospital_empty),
					Toast.LENGTH_SHORT).show();

			return;
		}

		if (activity.depTv.getTag() == null) {
			Toast.makeText(activity.activity,
					activity.activity.getString(R.string.department_empty),
					Toast.LENGTH_SHORT).show();

			return;
		}

		Intent intent = new Intent(activity.activity,
				AppointmentListActivity.class);

		// The department tag's string form is the department id. The hospital tag must be a
		// BaseItem: its line one is the hospital id and its line three is the payment-support
		// flag.
		intent.putExtra("deptId", activity.depTv.getTag().toString());
		intent.putExtra("deptName", activity.depTv.getText()
				.toString());
		intent.putExtra("hospId",
				((BaseItem) activity.hosTv.getTag()).getLineOne());
		intent.putExtra("paymentSupport",
				((BaseItem) activity.hosTv.getTag()).getLineThree());

		activity.startActivity(intent);
	}
}
