/*
 * Main-thread handler for AppointRecordActivity. what 1 attaches a new adapter over the loaded
 * records, -1 toasts activity.hint and closes the screen, and -4 shows hint in a context dialog.
 * Exceptions are swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class AppointRecordHandler extends Handler {
	final AppointRecordActivity activity;

	AppointRecordHandler(AppointRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		try {
			switch (message.what) {
			case 1:
				// 绑定适配器！
				activity.adapter = new AppointRecordAdapter(activity);
				activity.listView.setAdapter(activity.adapter);
				break;

			// Sent for account states other than 1 and 12.
			case -1:
				Toast.makeText(activity.activity, activity.hint, Toast.LENGTH_SHORT).show();
				activity.finish();
				break;

			case -4:
				DialogHelper.showContextMessageDialog(activity.activity, "系统提示", activity.hint);
				break;
			}
		} catch (Exception e) {
		}
	}
}
