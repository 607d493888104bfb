/*
 * Passes the trimmed account text to ChargeMoneyActivity.submitCharge on each confirm click; empty
 * text is passed on unchecked.
 */
package com.bradeno.mfsp;

import android.view.View;

/**
 * 账户充值“确定”按钮：以所选(或输入)的账号提交充值
 */
class MoneyChargeConfirmListener implements View.OnClickListener {
	final ChargeMoneyActivity activity;

	MoneyChargeConfirmListener(ChargeMoneyActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.submitCharge(activity.accountEdit.getText().toString().trim());
	}
}
