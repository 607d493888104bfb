/*
 * Fetches the card-opening bank list for ChargeActivity2 on a background thread. Success stores it
 * in bankList and sends what 1, which makes ChargeActivity2Handler build the bank spinner. Failure
 * puts a fixed prefix plus the exception text in statusText and sends what -1 for a dialog.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.ErrorMessages;

/**
 * 银行列表获取线程。
 */
class BankListLoadThread4 extends Thread {

	/** 主界面。 */
	final ChargeActivity2 activity;

	/**
	 * 构造银行列表获取线程。
	 * @param activity 主界面。
	 */
	BankListLoadThread4(ChargeActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * 实现线程的运行方法。
	 */
	@Override
	public void run() {
		try {
			this.activity.bankList = AppCache.getCardOpenBankList();
			this.activity.loadingDialog.dismiss();
			this.activity.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			this.activity.loadingDialog.dismiss();
			this.activity.statusText = this.activity.activity
					.getString(R.string.get_banllist_erro)
					+ ErrorMessages.getExceptionMessage(this.activity.activity, e);
			this.activity.handler.sendEmptyMessage(-1);
		}
	}
}
