/*
 * Turns SelectHospitalActivity's background results into screens on the UI thread. 0 opens
 * SpecifyListActivity with provinceList under request 1, 1 opens it with hospitalList under
 * request 2, and -1 and -4 show errorMessage in dialogs.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.bradeno.mfsp.helper.DialogHelper;

class SelectHospitalHandler extends Handler {

	final SelectHospitalActivity activity;

	SelectHospitalHandler(SelectHospitalActivity selectHospitalActivity) {
		activity = selectHospitalActivity;
	}

	public void handleMessage(Message msg) {

		try {
			switch (msg.what) {

			case 0:
				Intent intent1 = new Intent(activity.activity,
						SpecifyListActivity.class);
				intent1.putExtra("title", "医院列表");
				// Request codes 1 and 2 let the activity tell a chosen hospital from a chosen
				// department when the list returns.
				intent1.putExtra("data", activity.provinceList);

				activity.startActivityForResult(intent1, 1);

				break;

			case -1:

				DialogHelper.showMessageDialog(activity.activity, "系统提示",
						activity.errorMessage, false);

				break;

			case 1:
				Intent intent2 = new Intent(activity.activity,
						SpecifyListActivity.class);
				intent2.putExtra("title", "医院科室列表");
				intent2.putExtra("data", activity.hospitalList);

				activity.startActivityForResult(intent2, 2);

				break;

			case -4:
				DialogHelper.showContextMessageDialog(activity.activity,
						"系统提示", activity.errorMessage);

				break;
			}

		} catch (Exception ex) {
		}
	}
}
