/*
 * Loads the transfer bank list off the UI thread and reports to TransfertoBankActivity's handler.
 * On success it sends message 2; on failure it stores an error text in emptyText and sends -1,
 * which the handler shows in a dialog.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.ErrorMessages;

class BankListLoadThread2 extends Thread {
	final TransfertoBankActivity activity;

	BankListLoadThread2(TransfertoBankActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			//转账的银行列表
			activity.bankList = AppCache.getTransferBankList();
			// The progress dialog is closed on both paths before the handler is signalled, so it
			// never stays open after the load ends.
			activity.progressDialog.dismiss();
			activity.messageHandler.sendEmptyMessage(2);
		} catch (Exception ex) {
			activity.progressDialog.dismiss();
			activity.emptyText = (activity.activity
					.getString(R.string.get_banllist_erro) + ErrorMessages
					.getExceptionMessage(activity.activity, ex));
			activity.messageHandler.sendEmptyMessage(-1);
		}
	}
}
