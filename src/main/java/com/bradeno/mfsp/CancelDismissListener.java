/*
 * Dialog button listener that dismisses the clicked dialog and then finishes the activity reached
 * through FlashTransHandler's activity chain.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

/**
 * 对话框按钮点击后，关闭对话框并结束界面。
 */
class CancelDismissListener implements DialogInterface.OnClickListener {

	final FlashTransHandler activity;

	CancelDismissListener(FlashTransHandler tp) {
		this.activity = tp;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
		activity.activity.activity.finish();
	}
}
