/*
 * Recomputes the amount paid beyond the bill's fee each time the amount text changes and shows it
 * in moneyBefore. Text that does not parse as a number leaves the display unchanged.
 */
package com.bradeno.mfsp;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class PayPowerFee2AmountWatcher implements TextWatcher {
	final PayPowerFee2Activity activity;
	private final EditText amountField;

	PayPowerFee2AmountWatcher(PayPowerFee2Activity activity, EditText amountField) {
		this.activity = activity;
		this.amountField = amountField;
	}

	/**
	 * Reads amountField rather than the Editable passed in; the two refer to the same text only if
	 * this watcher is attached to amountField.
	 */
	public void afterTextChanged(Editable s) {
		// This first parse only checks the input, so an empty or partly typed amount such as "."
		// returns quietly.
		try {
			Double.parseDouble(amountField.getText().toString());
		} catch (Exception e) {
			return;
		}
		// Example: input "120" with feeAmount "100.5" gives 19.5, shown as "19.50元"; input "80"
		// shows "0元".
		if (Double.parseDouble(amountField.getText().toString()) > Double.parseDouble(activity.feeVO.getFeeAmount())) {
			activity.moneyBefore.setText(String.format("%.2f",
					(Double.parseDouble(amountField.getText().toString()) - Double.parseDouble(activity.feeVO.getFeeAmount())))
					+ "元");
		} else {
			activity.moneyBefore.setText("0元");
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
