/*
 * Background thread that loads the card-opening bank list from AppCache into
 * FlashTrans_OutActivity.bankList, closes the progress dialog and posts 1 so OutMessageHandler
 * fills the spinner; on failure it stores the load-error text plus the exception message and posts
 * -1.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.ErrorMessages;

/**
 * 加载以开卡银行信息的线程类。
 */
class OutBankListLoadThread extends Thread {

	final FlashTrans_OutActivity activity;

	OutBankListLoadThread(FlashTrans_OutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		try {

			activity.bankList = AppCache.getCardOpenBankList();
			activity.progressDialog.dismiss();

			activity.handler.sendEmptyMessage(1);

		} catch (Exception e) {

			activity.progressDialog.dismiss();
			activity.errorMessage = new StringBuilder().append(
					activity.activity.getString(R.string.get_banllist_erro))
					.append(
							ErrorMessages.getExceptionMessage(
									activity.activity, e)).toString();

			activity.handler.sendEmptyMessage(-1);

		}
	}
}
