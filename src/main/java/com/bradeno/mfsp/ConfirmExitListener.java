/*
 * Dialog button listener that sets result code 1 with an empty Intent, dismisses the dialog and
 * finishes the activity reached through FlashTransHandler.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 对话框按钮点击后，设置返回结果并关闭界面。
 */
class ConfirmExitListener implements DialogInterface.OnClickListener {

	final FlashTransHandler activity;

	ConfirmExitListener(FlashTransHandler tp) {
		this.activity = tp;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		Intent intent = new Intent();
		// The result has to be set before finish for the caller to receive code 1.
		activity.activity.activity.setResult(1, intent);
		dialog.dismiss();
		activity.activity.activity.finish();
	}
}
