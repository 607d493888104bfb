/*
 * Click listener that forwards a view click to the merchant payment screen's submitPayment.
 */
package com.bradeno.mfsp;

import android.view.View;

/**
 * 点击后提交支付
 *
 */
class MerchantPayClickListener  implements View.OnClickListener {

	final PayFeeForMerchantActivity activity;

	MerchantPayClickListener(PayFeeForMerchantActivity activity) {
		this.activity = activity;
	}

	/**
	 * 提交支付
	 */
	@Override
	public void onClick(View v) {
		activity.submitPayment();
	}
}
