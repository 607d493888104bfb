/*
 * Checks the charge form on ChargeActivity2 and starts the next screen. The card number must be
 * non-empty, the trimmed amount must be non-empty, and the parsed amount must be at least 0.01;
 * the first failed check shows its own toast and stops. Spinner position 0 opens ChargeActivity
 * with the typed account, and any other position opens SecretKeyActivity with bank data from
 * bankList, both with request code 2.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.util.HttpsClient;
import com.bradeno.mfsp.util.StringUtil;
import com.bradeno.mfsp.vo.SelectableItem;

class ChargeNextClickListener implements android.view.View.OnClickListener {

	final ChargeActivity2 activity;

	ChargeNextClickListener(ChargeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.cardNoEdit.length() < 1) {
			Toast.makeText(this.activity.activity, this.activity.activity
					.getString(R.string.upcharge_account_empty),
					Toast.LENGTH_SHORT).show();
		} else if (((this.activity.amountEdit.getText().toString().trim()
				.equals("")))) {
			Toast.makeText(activity.activity,
					this.activity.activity.getString(R.string.charge_amout_empty),
					Toast.LENGTH_SHORT).show();
		} else if (StringUtil.parseAmount(this.activity.amountEdit.getText().toString()) < 0.01) {
			Toast.makeText(this.activity.activity,
					this.activity.activity.getString(R.string.charge_amount_erro),
					Toast.LENGTH_SHORT).show();
		} else {
			Spinner bankSpinner = (Spinner) this.activity
					.findViewById(R.id.reg_spbank);
			if (bankSpinner.getSelectedItemPosition() == 0) {
				Intent intent = new Intent();
				intent.setClass(this.activity.activity, ChargeActivity.class);
				intent.putExtra("amount", this.activity.amountEdit.getText()
						.toString());
				intent.putExtra("account", this.activity.cardNoEdit.getText()
						.toString());
				// The account name comes from the card field's tag, or is an empty string when no
				// tag is set.
				intent.putExtra("accountname", this.activity.cardNoEdit
						.getTag() != null ? this.activity.cardNoEdit.getTag() + ""
						: "");
				this.activity.startActivityForResult(intent, 2);
			} else {
				Intent secretIntent = new Intent();
				secretIntent.setClass(this.activity.activity,
						SecretKeyActivity.class);
				secretIntent.putExtra("amount", this.activity.amountEdit
						.getText().toString());
				secretIntent.putExtra("account", this.activity.cardNoEdit
						.getText().toString());
				secretIntent
						.putExtra("mobile", AppConstants.session.getMobile());
				secretIntent.putExtra("type", HttpsClient.rechargeType);
				secretIntent.putExtra("cusopenmobile", AppConstants.session.getMobile());
				// The bankList index is the spinner position minus 1 because
				// ChargeActivity2Handler puts a fixed entry ahead of bankList; position 3 reads
				// bankList index 2.
				secretIntent
						.putExtra("bankname",
								((SelectableItem) this.activity.bankList.get(bankSpinner.getSelectedItemPosition() - 1))
										.getTitle());
				secretIntent
						.putExtra("bankno",
								((SelectableItem) this.activity.bankList.get(bankSpinner.getSelectedItemPosition() - 1))
										.getCode());
				secretIntent
						.putExtra("remark",
								((SelectableItem) this.activity.bankList.get(bankSpinner.getSelectedItemPosition() - 1))
										.getType());
				this.activity.startActivityForResult(secretIntent, 2);
			}
		}
	}
}
