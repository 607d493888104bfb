/*
 * Turns message codes into UI actions on the main thread, showing the text in activity.note for
 * errors. Codes not listed are ignored, and any exception is swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class PayPowerByUP2Handler extends Handler {
	final PayPowerByUP2Activity activity;

	PayPowerByUP2Handler(PayPowerByUP2Activity activity) {
		this.activity = activity;
	}

	/**
	 * -2 shows a modal message dialog, -1 shows a short toast, and 0 fills in the bill details.
	 */
	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -2:
				DialogHelper.showMessageDialog(activity.context, "系统提示", activity.note, false);
				break;
			case -1:
				Toast.makeText(activity.context, activity.note, Toast.LENGTH_SHORT).show();
				break;
			case 0:

				activity.fillBillInfo();
				break;
			}
		} catch (Exception e) {
		}
	}
}
