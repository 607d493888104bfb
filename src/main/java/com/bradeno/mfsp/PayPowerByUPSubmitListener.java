/*
 * Checks the power-account form and starts the background account query when the form passes. It
 * rejects an empty account number first, then an unticked agreement box, and each case shows a
 * toast.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

class PayPowerByUPSubmitListener implements View.OnClickListener {
	final PayPowerByUPActivity activity;

	PayPowerByUPSubmitListener(PayPowerByUPActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.powerNoInput.getText().length() == 0) {
			Toast.makeText(activity.context, activity.context.getString(R.string.powerno_empty), Toast.LENGTH_SHORT).show();
		} else if(!activity.treatyCheck.isChecked()){
			Toast.makeText(activity.context, activity.context.getString(R.string.read_agreement), Toast.LENGTH_SHORT).show();
		} else {
			// The dialog is assigned before the thread starts, because PayPowerByUPQueryThread
			// dismisses activity.progressDialog on every path; it is indeterminate and cancelable.
			activity.progressDialog = ProgressDialog.show(activity.context, "请稍候", "正在加载中......", true, true);

			new PayPowerByUPQueryThread(this).start();
		}
	}
}
