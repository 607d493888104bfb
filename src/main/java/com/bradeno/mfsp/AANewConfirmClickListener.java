/*
 * Shows an indeterminate, cancelable progress dialog stored on the activity, then starts a
 * TransferQueryThread to run the query off the UI thread.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;

class AANewConfirmClickListener implements View.OnClickListener {
	final AANewConfirmActivity activity;

	AANewConfirmClickListener(AANewConfirmActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.progressDialog = ProgressDialog.show(activity.activity,
				"请稍候", "正在处理中......", true, true);
		new TransferQueryThread(this).start();
	}
}
