/*
 * Forwards a click on the query button straight to BalanceQueryActivity.submitBalanceQuery, with
 * no checks of its own.
 */
package com.bradeno.mfsp;

import android.view.View;

class BalanceQueryClickListener implements View.OnClickListener {

	final BalanceQueryActivity activity;

	BalanceQueryClickListener(BalanceQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.submitBalanceQuery();
	}

}
