/*
 * Checks the typed amount on the third power-bill screen, shows a progress dialog and starts
 * PayPowerFee3QueryThread with the amount field. The thread asks for a fee and PayPowerFee3Handler
 * shows the result.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class PayPowerFee3ClickListener implements View.OnClickListener {
	final PayPowerFee3Activity activity;

	PayPowerFee3ClickListener(PayPowerFee3Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		EditText amountText = (EditText) activity.findViewById(R.id.payPower_money);
		// An empty field gets the "amount empty" toast, and a parsed value below 0.01 such as
		// 0.005 gets the "amount error" toast.
		if (amountText.length() < 1) {
			Toast.makeText(activity.context, activity.context.getString(R.string.pay_amount_empty), Toast.LENGTH_SHORT).show();
		} else if (Double.parseDouble(amountText.getText().toString()) < 0.01) {
			Toast.makeText(activity.context, activity.context.getString(R.string.pay_amount_erro), Toast.LENGTH_SHORT).show();
		} else {
			// The dialog is set before the thread starts because PayPowerFee3Handler dismisses
			// activity.progressDialog for every message.
			activity.progressDialog = ProgressDialog.show(activity.context, "请稍候", "正在加载中......", true, true);

			new PayPowerFee3QueryThread(this, amountText).start();
		}
	}
}
