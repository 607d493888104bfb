/*
 * Launches the UnionPay payment screen for a power bill when clicked, passing the user's phone
 * number, the typed amount, the power-payment type and the cached card id. It also forwards the
 * addinfo, protocol and serveruserid extras that PayPowerByUPHandler placed on this activity's own
 * intent.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.util.HttpsClient;

class PayPowerByUP2ClickListener implements View.OnClickListener {
	final PayPowerByUP2Activity activity;

	PayPowerByUP2ClickListener(PayPowerByUP2Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent upPayIntent = new Intent(activity.context, UPPayActivity.class);
		upPayIntent.putExtra("cusopenmobile", AppConstants.session.getPhoneNum());
		upPayIntent.putExtra("amount", activity.amountInput.getText().toString());
		upPayIntent.putExtra("type", HttpsClient.payPowerType);
		// AppConstants.deviceId is the card id cached by PayPhoneFeeQueryThread's "up" path, and
		// it may still be null here.
		upPayIntent.putExtra("account", AppConstants.deviceId);
		upPayIntent.putExtra("addinfo", activity.context.getIntent().getExtras().getString("addinfo"));
		upPayIntent.putExtra("protocol", activity.context.getIntent().getExtras().getString("protocol"));
		upPayIntent.putExtra("serveruserid", activity.context.getIntent().getExtras().getString("serveruserid"));
		// Request code 2 marks this result when it comes back to the activity's onActivityResult.
		activity.startActivityForResult(upPayIntent, 2);
	}

}
