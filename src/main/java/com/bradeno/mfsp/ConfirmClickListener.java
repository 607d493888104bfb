/*
 * Positive-button listener for the confirmation dialog that TransferHandler2 builds on message 0.
 * Pressing it calls submitTransfer with "affirm" through the handler's activity.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class ConfirmClickListener
 implements DialogInterface.OnClickListener {
	final TransferHandler2 handler;

	ConfirmClickListener(TransferHandler2 handler) {
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.handler.activity.submitTransfer("affirm");
	}
}
