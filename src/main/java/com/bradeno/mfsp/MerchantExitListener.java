/*
 * Dialog button callback that dismisses the dialog and then finishes the owning
 * AAReceiveDetailHandler's activity with result code 3 and an empty intent.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

class MerchantExitListener implements DialogInterface.OnClickListener {

	final AAReceiveDetailHandler owner;

	MerchantExitListener(AAReceiveDetailHandler parent) {
		owner = parent;
	}

	/**
	 * 退出
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent i = new Intent();
		owner.activity.setResult(3, i);
		owner.activity.finish();
	}
}
