/*
 * Handles the positive button of the booking confirmation dialog built by
 * RegisterSubmitClickListener: it closes the dialog and calls loadDoctorDetail on that listener's
 * activity.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class RegisterConfirmDialogListener implements DialogInterface.OnClickListener {

	final RegisterSubmitClickListener parent;

	RegisterConfirmDialogListener(RegisterSubmitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 开始预约
		this.parent.activity.loadDoctorDetail();
	}

}
