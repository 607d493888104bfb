package com.bradeno.mfsp;

import android.widget.EditText;

class PayPowerFee3QueryThread extends Thread {
	final PayPowerFee3ClickListener listener;
	private final EditText amountField;

	PayPowerFee3QueryThread(PayPowerFee3ClickListener listener, EditText amountField) {
		super();
		this.listener = listener;
		this.amountField = amountField;
	}
	
	/**
	 * feeVO must be set before the thread starts, because its user number feeds the request. The
	 * result replaces feeVO; null posts -2, otherwise 0, which shows the fee.
	 */
	public void run() {
		listener.activity.feeVO = listener.activity.requestFee(listener.activity.feeVO.getUserNo(), amountField.getText().toString());
		if (listener.activity.feeVO == null) {
			listener.activity.errorDesc = listener.activity.context.getString(R.string.noinfo_none)
					+ listener.activity.context.getString(R.string.try_again);
			listener.activity.handler.sendEmptyMessage(-2);
		} else {
			listener.activity.handler.sendEmptyMessage(0);
		}
	}
}
