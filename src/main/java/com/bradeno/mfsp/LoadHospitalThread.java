/*
 * Reads the hospital list from AppCache on a worker thread into activity.provinceList. It then
 * sends 0 so SelectHospitalHandler opens it in SpecifyListActivity, or sends -1 with an error
 * text.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.ErrorMessages;

/**
 * 描述：加载医院列表线程
 * @see SelectHospitalActivity
 */
class LoadHospitalThread extends Thread {

	final SelectHospitalActivity activity;

	LoadHospitalThread(SelectHospitalActivity selectHospitalActivity) {
		activity = selectHospitalActivity;
	}

	public void run() {
		try {
			// provinceList must be assigned before message 0 is sent, because the handler reads it
			// right away.
			activity.provinceList = AppCache.getHospitalList();

			activity.progressDialog.dismiss();

			activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			activity.progressDialog.dismiss();

			activity.errorMessage = ErrorMessages.getExceptionMessage(
					activity.activity, e);
			activity.handler.sendEmptyMessage(-1);
		}
	}

}
