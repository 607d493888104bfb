/*
 * Shows the password recovery screen's messages on the UI thread: -1 as a modal dialog and -4 as a
 * context dialog, both reading activity.message. Other codes are ignored, and display errors are
 * swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;

import com.bradeno.mfsp.helper.DialogHelper;

/*
 * 找回密码界面的Handler类
 */

class GetPasswordHandler extends Handler {

	final GetPasswordActivity activity;

	GetPasswordHandler(GetPasswordActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -1:
				DialogHelper.showMessageDialog(activity.owner, "系统提示", activity.message, false);
				break;
			case -4:
				DialogHelper.showContextMessageDialog(activity.owner, "系统提示", activity.message);
				break;
			}
		} catch (Exception e) {

		}
	}
}
