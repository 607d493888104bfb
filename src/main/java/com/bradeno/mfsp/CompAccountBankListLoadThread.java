/*
 * Loads the transfer bank list in the background for TransfertoCompAccountActivity. It stores the
 * list in bankList and sends message 2, or it stores an error text in tempText and sends -1.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.ErrorMessages;

class CompAccountBankListLoadThread extends Thread {
	final TransfertoCompAccountActivity activity;

	CompAccountBankListLoadThread(TransfertoCompAccountActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			activity.bankList = AppCache.getTransferBankList();
			// Both paths close the progress dialog before signalling the handler.
			activity.progressDialog.dismiss();
			activity.handler.sendEmptyMessage(2);
		} catch (Exception ex) {
			activity.progressDialog.dismiss();
			activity.tempText = (activity.activity
					.getString(R.string.get_banllist_erro) + ErrorMessages
					.getExceptionMessage(activity.activity, ex));
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
