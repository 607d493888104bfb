/*
 * Dialog click listener that, for any button pressed, asks the owning handler's activity to submit
 * the transfer with the marker "affirm".
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

/**
 * 确认提交事件
 */
class AffirmDialogListener implements DialogInterface.OnClickListener {
	final GripayTransferHandler owner;

	AffirmDialogListener(GripayTransferHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		owner.activity.submitTransfer("affirm");

	};
}
