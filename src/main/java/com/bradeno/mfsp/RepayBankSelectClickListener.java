/*
 * Click listener that opens the bank list screen for a result with request code 2 on the repay
 * activity, whatever view was clicked.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class RepayBankSelectClickListener implements View.OnClickListener {
	final RepayCreditCardActivity parent;

	RepayBankSelectClickListener(RepayCreditCardActivity parent) {
		this.parent = parent;
	}

	public void onClick(View v) {
		Intent intent = new Intent(parent.activity, BankListActivity.class);
		parent.startActivityForResult(intent, 2);
	}
}
