/*
 * Requests page pageIndex + 1 only while pageIndex is below pageSize, so with page 3 of 3 shown
 * the tap does nothing.
 */
package com.bradeno.mfsp;

import android.view.View;

class NextPageClickListener3 implements View.OnClickListener {
	final MerchantActivity activity;

	NextPageClickListener3(MerchantActivity merchantActivity) {
		this.activity =merchantActivity;
	}

	@Override
	public void onClick(View v) {

		if (activity.pageIndex < activity.pageSize) {
			activity.loadMerchants(activity.pageIndex + 1, false);
		}

	}
}
