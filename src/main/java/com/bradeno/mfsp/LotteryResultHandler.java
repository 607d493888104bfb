/*
 * Handler for the lottery screen: codes -2 and 0 show msg.obj's text in a dialog, and -1 toasts
 * activity.remark. Other codes are ignored, and any exception while showing is swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

/**
 * 彩票支付界面handler
 */
class LotteryResultHandler extends Handler {
	final PayLotteryActivity activity;

	LotteryResultHandler(PayLotteryActivity act) {
		activity = act;
	}

	/**
	 * msg.obj must be non-null for -2 and 0; a null obj throws and the catch drops the message
	 * silently.
	 */
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -2:
				DialogHelper.showMessageDialog(activity.self, "彩票投注", msg.obj
						.toString(), false);
				break;
			case -1:
				Toast.makeText(activity.self, activity.remark, Toast.LENGTH_SHORT)
						.show();
				break;
			case 0:
				DialogHelper.showMessageDialog(activity.self, "彩票投注", msg.obj
						.toString(), false);
				break;
			}
		} catch (Exception e) {
		}

	}
}
