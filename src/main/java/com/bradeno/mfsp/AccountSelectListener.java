/*
 * Copies the selected card's "accountno" into the activity's account field each time the spinner
 * selection changes; if nothing is selected, the field is left as it is.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 选中的充值账户写入账号输入框，提交时统一从输入框取账号
 */
class AccountSelectListener implements AdapterView.OnItemSelectedListener {
	final ChargeMoneyActivity activity;

	AccountSelectListener(ChargeMoneyActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The cast relies on the adapter holding HashMap items.
		HashMap card = (HashMap) parent.getItemAtPosition(position);
		activity.accountEdit.setText((String) card.get("accountno"));
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
