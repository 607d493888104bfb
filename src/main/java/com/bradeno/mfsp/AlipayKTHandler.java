/*
 * Main-thread handler for AlipayKTActivity. what 0 hands off to handleSignStatus once the contract
 * data is loaded. -1, -4 and -2 show activity.message as a dialog, a context dialog or a toast.
 * Exceptions are swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class AlipayKTHandler extends Handler {
	final AlipayKTActivity activity;

	AlipayKTHandler(AlipayKTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		try {
			switch (message.what) {

			case 0:
				// AlipayKTSignThread sends this only after it has filled alipayVo.
				activity.handleSignStatus();
				break;

			case -1: // 提示错误信息
				DialogHelper.showMessageDialog(activity.activity, "系统提示",
						activity.message, false);
				break;

			case -4:
				DialogHelper.showContextMessageDialog(activity.activity, "系统提示",
						activity.message);
				break;

			case -2:
				Toast.makeText(activity.activity, activity.message,
						Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (Exception e) {
		}
	}
}
