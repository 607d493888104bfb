/*
 * Handles the dialog button that cancels the trade. It stores the cancel text and sends message 0,
 * so SecretKeyHandler finishes the activity with RESULT_OK and that text as "result".
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class SecretKeyCancelListener implements DialogInterface.OnClickListener {
	final SecretKeyActivity activity;

	SecretKeyCancelListener(SecretKeyActivity secretKeyActivity) {
		activity = secretKeyActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		activity.resultMessage = activity.activity.getString(R.string.trade_cancel);
		activity.handler.sendEmptyMessage(0);
	}
}
