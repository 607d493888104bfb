/*
 * Shows the outcome of the secret-key flow on the UI thread, based on activity.resultMessage. -1
 * shows a dialog, 1 shows a toast, -4 shows a context dialog, and 0 returns the result to the
 * caller and finishes.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class SecretKeyHandler extends Handler {

	final SecretKeyActivity activity;

	SecretKeyHandler(SecretKeyActivity activity_) {
		activity = activity_;
	}

	public void handleMessage(Message msg) {

		try {

			switch (msg.what) {
			case -1:

				DialogHelper.showMessageDialog(activity.activity, "系统提示",
						activity.resultMessage, false);

				break;

			case 1:
				Toast.makeText(activity.activity, activity.resultMessage,
						Toast.LENGTH_SHORT).show();

				break;

			case 0:
				Intent intent = new Intent();

				// The caller gets both the response code and the message. The cancel path and
				// SecretKeyPayThread leave responseCode as it was.
				intent.putExtra("resCode", activity.responseCode);
				intent.putExtra("result", activity.resultMessage);

				activity.setResult(Activity.RESULT_OK, intent);

				activity.finish();
				break;
			case -4:
				DialogHelper.showContextMessageDialog(activity.activity,
						"系统提示", activity.resultMessage);

				break;
			}

		} catch (Exception ex) {
		}
	}
}
