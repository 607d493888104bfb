/*
 * Shows activity.message in a dialog when code -1 arrives, which is the only code it acts on. The
 * send-SMS listener fills message before sending.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;

import com.bradeno.mfsp.helper.DialogHelper;

class CheckLoginMsgHandler extends Handler {
	final CheckLoginMsgActivity activity;
	
	CheckLoginMsgHandler(CheckLoginMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -1:
				DialogHelper.showMessageDialog(activity.activity, "登录短信验证", activity.message, false);
				break;
			}
		} catch (Exception e) {
		}
	}
}
