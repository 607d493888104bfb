/*
 * Shows the fee-query outcome for the third power-bill screen on the UI thread, dismissing the
 * progress dialog first. -4, -2 and -1 show errorDesc in different ways, and 0 shows the fee
 * details.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class PayPowerFee3Handler extends Handler {
	final PayPowerFee3Activity activity;

	PayPowerFee3Handler(PayPowerFee3Activity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		try {
			activity.progressDialog.dismiss();
			switch (msg.what) {
			case -4:
				DialogHelper.showContextMessageDialog(activity.context, "系统提示", activity.errorDesc);
				break;
			case -2:
				DialogHelper.showMessageDialog(activity.context, "系统提示", activity.errorDesc, false);
				break;
			case -1:
				Toast.makeText(activity.context, activity.errorDesc, Toast.LENGTH_SHORT).show();
				break;
			case 0:
				activity.showFeeInfo();
				break;
			}
		} catch (Exception e) {
		}
	}

}
