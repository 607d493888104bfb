/*
 * Loads the transfer bank list into the reset step-two activity off the UI thread. It posts 2 on
 * success, or -1 with the error text in tempText on failure.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.ErrorMessages;

class ResetTradePwd2BankListThread extends Thread {
	final ResetTradePwdActivity2 parent;

	ResetTradePwd2BankListThread(ResetTradePwdActivity2 parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			parent.bankList = AppCache.getTransferBankList();
			// The dialog is dismissed on both paths before the handler is signalled.
			parent.progressDialog.dismiss();
			parent.handler.sendEmptyMessage(2);
		}
		catch (Exception e) {
			parent.progressDialog.dismiss();
			parent.tempText = parent.activity.getString(R.string.get_banllist_erro) + ErrorMessages.getExceptionMessage(parent.activity, e);
			parent.handler.sendEmptyMessage(-1);
		}
	}
}
