/*
 * Validates the recharge form and starts the next screen for UpChargeActivity. The checks run in
 * order: a non-empty card field, a non-blank amount, then an amount of at least 0.01, and each
 * failure shows its own toast. Spinner position 0 opens ChargeActivity. Any other position opens
 * SecretKeyActivity with that bank's name, code and type. Both use request code 2.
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

class UpChargeSubmitListener implements View.OnClickListener

{
	final UpChargeActivity activity;

	UpChargeSubmitListener(UpChargeActivity activity)

	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		if (activity.cardNoEdit.length() < 1)

			Toast.makeText(
					activity.activity,
					activity.activity.getString(R.string.upcharge_account_empty),
					Toast.LENGTH_SHORT).show();
		else if (activity.chargeAmountEdit.getText().toString().trim().equals(""))

			Toast.makeText(activity.activity,

					activity.activity.getString(R.string.charge_amout_empty),
					Toast.LENGTH_SHORT).show();
		else if (StringUtil.parseAmount(activity.chargeAmountEdit.getText()
				.toString()) < .01)
			Toast.makeText(
					activity.activity,
					activity.activity.getString(R.string.charge_amount_erro),
					Toast.LENGTH_SHORT).show();
		else
		{

			final Spinner spinnerBanks = (Spinner) activity.findViewById(R.id.reg_spbank);
			// Position 0 is the fixed entry that UpChargeHandler inserts ahead of the fetched
			// banks.
			if (spinnerBanks.getSelectedItemPosition() == 0)
			{
				Intent intent = new Intent();
				intent.setClass(activity.activity, ChargeActivity.class);
				intent.putExtra("amount",
						activity.chargeAmountEdit.getText().toString());
				intent.putExtra("account", activity.cardNoEdit.getText()
						.toString());
				// accountname comes from the card field's tag, or an empty string when no tag was
				// set.
				intent.putExtra("accountname", activity.cardNoEdit.getTag() != null ? activity.cardNoEdit.getTag().toString() : "");
				activity.startActivityForResult(intent, 2);
			}
			else
			{
				// the spinner's first entry is prepended, so bank list indexes are shifted by one
				Intent intent = new Intent();
				intent.setClass(activity.activity, SecretKeyActivity.class);
				intent.putExtra("amount",
						activity.chargeAmountEdit.getText().toString());
				intent.putExtra("account", activity.cardNoEdit.getText()
						.toString());
				intent.putExtra("mobile", AppConstants.session.getMobile());
				intent.putExtra("type",
						HttpsClient.rechargeType);
				intent.putExtra("cusopenmobile", AppConstants.session
						.getMobile());
				// For example, spinner position 2 reads bankList.get(1) for bankname, bankno and
				// remark.
				intent.putExtra("bankname", ((SelectableItem) activity.bankList.get(
						spinnerBanks.getSelectedItemPosition() - 1)).getTitle());
				intent.putExtra("bankno", ((SelectableItem) activity.bankList.get(
						spinnerBanks.getSelectedItemPosition() - 1)).getCode());
				intent.putExtra("remark", ((SelectableItem) activity.bankList.get(
						spinnerBanks.getSelectedItemPosition() - 1)).getType());
				activity.startActivityForResult(intent, 2);
			}
		}
	}

}
