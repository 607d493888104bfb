/*
 * On click, validates the charge form and, if account and amount pass, opens the secret-key screen
 * with request code 2. The intent carries the amount, the account, the session mobile and the
 * recharge type. Each failed check shows a toast and returns, so the checks run in order and only
 * the first failure is reported.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.util.HttpsClient;
import com.bradeno.mfsp.util.StringUtil;

class ChargeSubmitClickListener implements View.OnClickListener {
	final UPChargeActivity2 activity;

	ChargeSubmitClickListener(UPChargeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// length() counts the characters in the account field, so an empty field stops here.
		if (activity.cardNoEdit.length() < 1) {
			Toast.makeText(activity.activity, activity.activity.getString(R.string.upcharge_account_empty),
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (activity.chargeAmountEdit.getText().toString().trim().equals("")) {
			Toast.makeText(activity.activity,
					activity.activity.getString(R.string.charge_amout_empty), Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// Rejects amounts below 0.01, such as "0.001" or "0". This check is reached only after the
		// field is known to be non-blank.
		if (StringUtil.parseAmount(activity.chargeAmountEdit.getText().toString()) < 0.01) {
			Toast.makeText(activity.activity,
					activity.activity.getString(R.string.charge_amount_erro), Toast.LENGTH_SHORT)
					.show();
			return;
		}

		Intent intent = new Intent();
		intent.setClass(activity.activity, SecretKeyActivity.class);
		intent.putExtra("amount", activity.chargeAmountEdit.getText()
				.toString());
		intent.putExtra("account", activity.cardNoEdit.getText().toString());
		intent.putExtra("mobile", AppConstants.session.getMobile());
		intent.putExtra("type", HttpsClient.rechargeType);
		intent.putExtra("cusopenmobile", AppConstants.session.getMobile());
		// Bank name and number are sent empty here, whereas the code-0 path in ChargeHandler
		// leaves them out.
		intent.putExtra("bankname", "");
		intent.putExtra("bankno", "");
		intent.putExtra("remark", "");
		activity.startActivityForResult(intent, 2);

	}
}
