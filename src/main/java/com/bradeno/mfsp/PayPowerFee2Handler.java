/*
 * Handles messages for the second power-bill screen, and dismisses the progress dialog before it
 * looks at the code. -2 and -1 show emptyText as a dialog or a toast, 0 shows the fee details, and
 * 1 opens the payment screen with feeVO. Unknown codes do nothing and exceptions are swallowed.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class PayPowerFee2Handler extends Handler {
	final PayPowerFee2Activity activity;

	PayPowerFee2Handler(PayPowerFee2Activity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		try {
			// Dismissing first means every code, including ones not listed, clears the spinner;
			// this assumes progressDialog was set, and an exception here would skip the switch.
			activity.progressDialog.dismiss();
			switch (msg.what) {
			case -2:
				DialogHelper.showMessageDialog(activity.context, "系统提示", activity.emptyText, false);
				break;
			case -1:
				Toast.makeText(activity.context, activity.emptyText, Toast.LENGTH_SHORT).show();
				break;
			case 0:
				activity.showFeeInfo();
				break;
			case 1:
				// Launches the same "cspower" payment intent as PayPowerFee2NextListener.
				Intent intent = new Intent(activity.context, PayFeebyCSBActivity.class);
				intent.putExtra("feetype", "cspower");
				intent.putExtra("payPowerFeeVO", activity.feeVO);
				activity.context.startActivityForResult(intent, 0);
				break;
			}
		} catch (Exception e) {
		}
	}

}
