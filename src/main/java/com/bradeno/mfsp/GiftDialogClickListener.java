/*
 * Handles the dialog button that closes the dialog and opens TransfertoBankActivity with type
 * "up".
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

class GiftDialogClickListener implements DialogInterface.OnClickListener {

	final SendGiftActivity activity;
	
	GiftDialogClickListener(SendGiftActivity sendGiftActivity) {
		activity = sendGiftActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		Intent intent = new Intent();
		intent.setClass(activity.activity, TransfertoBankActivity.class);
		// The activity is started without a result request, so SendGiftActivity gets nothing back
		// from it.
		intent.putExtra("type", "up");
		
		activity.startActivity(intent);
	}

}
