/*
 * Opens CheckUserActivity to choose a receiver, returning under request code 2, the same code the
 * contact picker uses.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class SendGiftContactClickListener implements View.OnClickListener {
	final SendGiftActivity activity;

	SendGiftContactClickListener(SendGiftActivity sendGiftActivity) {
		activity = sendGiftActivity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, CheckUserActivity.class);

		activity.startActivityForResult(intent, 2);
	}
}
