/*
 * Loads the channel bank list on a background thread and reports back through the screen's
 * handler. On success it stores the list in allBanks and sends what 0. On failure it stores a
 * fixed prefix plus the exception text in errorMessage and sends what -1.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.ErrorMessages;

/**
 * 银行列表获取线程。
 */
class BankListFetchThread extends Thread {

	/** 主界面。 */
	final ChargeBankListActivity activity;

	/**
	 * 构造银行列表获取线程。
	 * @param activity 主界面。
	 */
	BankListFetchThread(ChargeBankListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 实现线程的运行方法。
	 */
	@Override
	public void run() {
		try {
			this.activity.allBanks = AppCache.getChannelBankList();
			this.activity.loadingDialog.dismiss();
			// Sent only after allBanks is set, because the handler's case 0 reads that field.
			this.activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			this.activity.loadingDialog.dismiss();
			this.activity.errorMessage = this.activity.activity
					.getString(R.string.get_banllist_erro)
					+ ErrorMessages.getExceptionMessage(this.activity.activity, e);
			this.activity.handler.sendEmptyMessage(-1);
		}
	}
}
