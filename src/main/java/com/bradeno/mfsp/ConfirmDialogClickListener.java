/*
 * Handles a confirm button in a dialog. It dismisses the dialog, shows a cancelable indeterminate
 * progress dialog on owner.activity, and starts a DelayedActionThread that is given this listener.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
	
	final CloseReceiptClickListener owner;
	
	ConfirmDialogClickListener(final CloseReceiptClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.progressDialog = ProgressDialog.show(owner.activity.activity, "请稍候", "正在加载中......", true, true);
		DelayedActionThread actionThread = new DelayedActionThread(this);
		actionThread.start();
	}
	
}
