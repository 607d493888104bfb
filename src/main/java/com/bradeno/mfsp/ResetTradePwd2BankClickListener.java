/*
 * Click listener that opens the bank list screen for a result with request code 2 on the reset
 * step-two activity.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class ResetTradePwd2BankClickListener implements View.OnClickListener {
	final ResetTradePwdActivity2 parent;

	ResetTradePwd2BankClickListener(ResetTradePwdActivity2 parent) {
		this.parent = parent;
	}

	public void onClick(View v) {
		Intent intent = new Intent(parent.activity, BankListActivity.class);
		parent.startActivityForResult(intent, 2);
	}
}
