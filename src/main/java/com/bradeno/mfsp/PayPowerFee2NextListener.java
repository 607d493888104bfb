/*
 * Checks the typed power-bill amount, stores it in feeVO and opens the payment screen with feeVO
 * attached as "payPowerFeeVO".
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bradeno.mfsp.util.StringUtil;

class PayPowerFee2NextListener implements View.OnClickListener {
	final PayPowerFee2Activity activity;

	PayPowerFee2NextListener(PayPowerFee2Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		EditText amountText = (EditText) activity.findViewById(R.id.payPower_money);
		// An empty field is rejected, and so is any amount that StringUtil.parseAmount returns
		// below 0.01.
		if (amountText.length() < 1) {
			Toast.makeText(activity.context, activity.context.getString(R.string.pay_amount_empty), Toast.LENGTH_SHORT).show();
		} else if (StringUtil.parseAmount(amountText.getText().toString()) < 0.01) {
			Toast.makeText(activity.context, activity.context.getString(R.string.pay_amount_erro), Toast.LENGTH_SHORT).show();
		} else {
			// The amount is stored before feeVO is put on the intent, so the payment screen gets
			// the typed value.
			activity.feeVO.setAmount(amountText.getText().toString());
			Intent intent = new Intent(activity.context, PayFeebyCSBActivity.class);
			intent.putExtra("feetype", "cspower");
			intent.putExtra("payPowerFeeVO", activity.feeVO);
			activity.context.startActivityForResult(intent, 0);
		}
	}
}
