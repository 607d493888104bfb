/*
 * Dialog button listener that opens AlipayInfoActivity with type 0 and the current alipayVo, then
 * clears alipayVo and dismisses the dialog.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

class AlipayKTDialogListener implements DialogInterface.OnClickListener {
	final AlipayKTActivity activity;

	AlipayKTDialogListener(AlipayKTActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {

		Intent intent = new Intent();
		intent.setClass(activity.activity, AlipayInfoActivity.class);
		intent.putExtra("type", "0");
		intent.putExtra("alipayvo", activity.alipayVo);
		activity.startActivity(intent);
		// Cleared after putExtra so the next click on next in AlipayKTClickListener loads fresh
		// data.
		activity.alipayVo = null;
		dialog.dismiss();
	}

}
