/*
 * Dismisses the progress dialog for every message, then toasts activity.hint only for what -1;
 * other codes just close the dialog. Exceptions are swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AppointmentInfoHandler extends Handler {
	final AppointmentInfoActivity activity;

	AppointmentInfoHandler(AppointmentInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		try {
			activity.progressDialog.dismiss();
			switch (message.what) {
				case -1:
					Toast.makeText(activity.activity, activity.hint, Toast.LENGTH_SHORT).show();
					break;
			}
		} catch (Exception e) {
		}
	}
}
