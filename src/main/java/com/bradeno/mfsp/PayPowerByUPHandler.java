/*
 * Acts on results posted by PayPowerByUPQueryThread on the UI thread. activity.pendingNo holds
 * either an error text or, on success, the returned addinfo. Codes -4, -2 and -1 show that text in
 * different ways, and 0 moves on to the second screen.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class PayPowerByUPHandler extends Handler {
	final PayPowerByUPActivity activity;

	PayPowerByUPHandler(PayPowerByUPActivity activity) {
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
			// On success the thread has stored addinfo in pendingNo and protocol in feeNo, and
			// these become the extras that PayPowerByUP2ClickListener later forwards.
			case 0:
				Intent intent = new Intent(activity.context, PayPowerByUP2Activity.class);
				intent.putExtra("addinfo", activity.pendingNo);
				intent.putExtra("protocol", activity.feeNo);
				// The account number is read from the input again here, so editing it between
				// query and reply changes what is sent on.
				intent.putExtra("serveruserid", activity.powerNoInput.getText().toString());
				activity.context.startActivityForResult(intent, 0);
				break;
			}
		} catch (Exception e) {
		}
	}

}
