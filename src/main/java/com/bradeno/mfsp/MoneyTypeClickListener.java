/*
 * Maps clicks on the scan icon, label or row to startLoading("210102"), and clicks on the shake
 * ones to startLoading("210101"); any other view does nothing.
 */
package com.bradeno.mfsp;

import android.view.View;

/**
 * 界面点击监听
 */
class MoneyTypeClickListener implements View.OnClickListener {
	final PayMoneyTypeActivity activity;

	MoneyTypeClickListener(PayMoneyTypeActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.iv_scan || view.getId() == R.id.tv_scan
				|| view.getId() == R.id.rl_scan) {	

			activity.startLoading("210102");

		} else if (view.getId() == R.id.iv_shake
				|| view.getId() == R.id.tv_shake
				|| view.getId() == R.id.rl_shake) {

			activity.startLoading("210101");
		}
	}
}
