/*
 * Background thread that loads the transfer bank list from AppCache into
 * FlashTrans_InActivity.bankList, closes the progress dialog and posts 2 so InMessageHandler fills
 * the bank spinner; on failure it stores an error text and posts -1.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.ErrorMessages;

/**
 * 加载以转账银行信息的线程类。
 */
class BankListLoadThread5 extends Thread {

	final FlashTrans_InActivity activity;

	BankListLoadThread5(FlashTrans_InActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		try {

			activity.bankList = AppCache.getTransferBankList();
			activity.progressDialog.dismiss();

			activity.handler.sendEmptyMessage(2);

		} catch (Exception e) {

			// 发生异常，则直接返回。加载过程退出结束。
			activity.progressDialog.dismiss();
			// The error text is the bank-list load error string followed directly by the
			// exception's message.
			activity.errorMessage = new StringBuilder().append(
					activity.activity.getString(R.string.get_banllist_erro))
					.append(
							ErrorMessages.getExceptionMessage(
									activity.activity, e)).toString();

			activity.handler.sendEmptyMessage(-1);
		}
	}
}
