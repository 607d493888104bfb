/*
 * Shows gift-screen results on the UI thread from activity.tipMessage. The message code picks the
 * form: 0 rebuilds the spinner, -1 shows a dialog, -2 shows a toast, -3 shows a toast then
 * finishes, and -4 shows a context dialog.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class SendGiftHandler extends Handler {

	final SendGiftActivity activity;

	SendGiftHandler(SendGiftActivity sendGiftActivity) {
		activity = sendGiftActivity;
	}

	public void handleMessage(Message msg) {

		try {
			switch (msg.what) {

			case 0:
				activity.setupGiftSpinner();

				break;

			case -1:

				DialogHelper.showMessageDialog(activity.activity, "礼尚往来",
						activity.tipMessage, false);

				break;

			case -2:

				Toast.makeText(activity.activity, activity.tipMessage,
						Toast.LENGTH_SHORT).show();

				break;

			case -3:
				Toast.makeText(activity.activity, activity.tipMessage,
						Toast.LENGTH_SHORT).show();

				// Code -3 is the one outcome that closes the screen. LoadGiftTypesThread uses it
				// for bad data and exceptions.
				activity.finish();

				break;

			case -4:
				DialogHelper.showContextMessageDialog(activity.activity,
						"系统提示", activity.tipMessage);

				break;
			}

		} catch (Exception ex) {
		}
	}
}
