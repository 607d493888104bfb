/*
 * Runs when the user confirms in a receipt dialog. It closes the dialog, keeps the pressed button
 * on the shared activity as closeButton, shows a progress dialog and starts QueryTagThread with
 * this listener and the message view.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

class PayPowerFeeConfirmListener implements DialogInterface.OnClickListener {
	final ReceiptConfirmClickListener holder;
	private final Button button;
	private final TextView messageView;

	PayPowerFeeConfirmListener(ReceiptConfirmClickListener holder, Button button, TextView messageView) {
		this.holder = holder;
		this.button = button;
		this.messageView = messageView;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// closeButton and progressDialog are both assigned before the thread starts, so they are
		// already set by the time it runs.
		holder.owner.activity.closeButton = button;
		// Uses holder.owner.activity.activity as the dialog's context; the dialog is indeterminate
		// and cancelable.
		holder.owner.activity.progressDialog = ProgressDialog.show(holder.owner.activity.activity, "请稍候", "正在处理中......", true, true);

		new QueryTagThread(this, messageView).start();
	}
}
