/*
 * Acts on messages from the first power-bill screen's query, showing pendingNo in a dialog or
 * toast for codes -4, -2 and -1. On 0 it opens PayPowerFee2Activity with the activity's feeVO as
 * "payPowerFeeVO"; other codes and exceptions are ignored.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class PayPowerFeeHandler extends Handler {
	final PayPowerFeeActivity activity;

	PayPowerFeeHandler(PayPowerFeeActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -4:
				DialogHelper.showContextMessageDialog(activity.context, "系统提示", activity.pendingNo);
				break;
			case -2:
				Toast.makeText(activity.context, activity.pendingNo, Toast.LENGTH_SHORT).show();
				break;
			case -1:
				DialogHelper.showMessageDialog(activity.context, "系统提示", activity.pendingNo, false);
				break;
			case 0:
				Intent intent = new Intent(activity.context, PayPowerFee2Activity.class);
				// feeVO is the PayOrderVO that PayPowerFeeSubmitListener created for this query.
				intent.putExtra("payPowerFeeVO", activity.feeVO);
				activity.context.startActivityForResult(intent, 0);
				break;
			}
		} catch (Exception e) {
		}
	}

}
