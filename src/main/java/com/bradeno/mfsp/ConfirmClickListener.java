package com.bradeno.mfsp;

import android.content.DialogInterface;

/**
 * The confirm button of the transfer prompt, which submits again with the "affirm" flag.
 */
class ConfirmClickListener
 implements DialogInterface.OnClickListener {
	final TransferHandler2 handler;

	ConfirmClickListener(TransferHandler2 paramTransferHandler2) {
		this.handler = paramTransferHandler2;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.handler.activity.submitTransfer("affirm");
	}
}
