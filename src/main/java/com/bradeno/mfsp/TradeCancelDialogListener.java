/*
 * Dialog button listener for UPPayActivity that ends the payment as cancelled. It puts the
 * trade_cancel text in payTag and posts 0, so UPPayHandler returns RESULT_OK with that text as
 * "result" and finishes the activity.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class TradeCancelDialogListener implements DialogInterface.OnClickListener
{
	final UPPayActivity activity;

	TradeCancelDialogListener(UPPayActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// payTag must be set before the message is posted, because UPPayHandler reads it on
		// message 0.
		activity.payTag = activity.activity.getString(R.string.trade_cancel);
		activity.handler.sendEmptyMessage(0);

	}

}
