/*
 * Turns a tap on the bank list into a menu reload. The item with one fixed code asks for menu
 * 210042 and every other item asks for 210041, the two ids that BankListHandler2 maps to
 * ChargeActivity and ChargeMoneyActivity.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.AdapterView;

import com.bradeno.mfsp.vo.SelectableItem;

class BankListItemClickListener implements AdapterView.OnItemClickListener {

	final ChargeBankListActivity activity;

	BankListItemClickListener(ChargeBankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		final SelectableItem item = (SelectableItem)this.activity.bankListView.getAdapter()
				.getItem(position);
		// A null item from the adapter is ignored.
		if (item == null) {
			return;
		}
		if (item.getCode().equals("313551088886")) {
			this.activity.reloadBanks("210042");
		} else {
			this.activity.reloadBanks("210041");
		}
	}
}
