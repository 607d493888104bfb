/*
 * Dialog button listener that closes the AlipayInfoActivity whichever button was pressed, ignoring
 * the position argument.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class AlipayInfoExitListener implements DialogInterface.OnClickListener {
	final AlipayInfoActivity activity;

	AlipayInfoExitListener(AlipayInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialogInterface, int position) {
		activity.finish();
	}
}
