/*
 * Opens the payment history screen filtered by feetype "94" when clicked, using request code 2.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class PayPowerByUPRecordListener implements View.OnClickListener {
	final PayPowerByUPActivity activity;

	PayPowerByUPRecordListener(PayPowerByUPActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, PayFeeRecordActivity.class);
		intent.putExtra("feetype", "94");
		activity.startActivityForResult(intent, 2);
	}
}
