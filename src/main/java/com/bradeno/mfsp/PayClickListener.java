package com.bradeno.mfsp;

import android.view.View;

/**
 * AA付款：取支付参数后由handler的1打开支付页面
 */
class PayClickListener implements View.OnClickListener {
	final AAPayDetailActivity activity;

	PayClickListener(AAPayDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		new AAPayInfoThread(activity).start();
	}
}
