/*
 * Runs on the handler's thread and turns codes posted for AAPayDetailActivity into UI: code 1
 * opens the pay web view, while -1, -2 and -4 show the activity's current message as a dialog, a
 * short toast or a system-notice dialog.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class AAPayDetailHandler extends Handler {
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				activity.showPayWebView();
				break;
			case -1:
				DialogHelper.showMessageDialog(activity.activity,
						"AA付款", activity.message, false);
				break;
			case -2:
				Toast toast = Toast.makeText(activity.activity, activity.message,
						Toast.LENGTH_SHORT);
				toast.show();
				break;
			case -4:
				// 系统通用提示
				DialogHelper.showContextMessageDialog(activity.activity, "系统提示",
						activity.message);
				break;
			}
		} catch (Exception e) {

		}
	}
	final AAPayDetailActivity activity;

	AAPayDetailHandler(AAPayDetailActivity activity) {
		this.activity = activity;
	}
}
