/*
 * Passes the confirm click to ChargeMoneyActivity1.submitCharge, which holds the amount checks and
 * the submission.
 */
package com.bradeno.mfsp;

import android.view.View;

/**
 * 输入充值金额界面“确定”按钮：校验金额后提交充值
 */
class ChargeConfirmClickListener implements View.OnClickListener {
	final ChargeMoneyActivity1 activity;

	ChargeConfirmClickListener(ChargeMoneyActivity1 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.submitCharge();
	}
}
