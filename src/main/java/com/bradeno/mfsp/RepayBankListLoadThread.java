/*
 * Loads the transfer bank list into the repay activity off the UI thread, then posts 2 to its
 * handler, or -1 with an error remark on failure.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.ErrorMessages;

class RepayBankListLoadThread extends Thread {
	final RepayCreditCardActivity parent;

	RepayBankListLoadThread(RepayCreditCardActivity parent) {
		this.parent = parent;
	}

	public void run() {
		try {
			parent.bankList = AppCache.getTransferBankList();
			// Both paths dismiss the progress dialog before posting, so it closes whether or not
			// the load fails.
			parent.progressDialog.dismiss();
			parent.handler.sendEmptyMessage(2);
		}
		catch (Exception e) {
			parent.progressDialog.dismiss();
			parent.remark = parent.activity.getString(R.string.get_banllist_erro) + ErrorMessages.getExceptionMessage(parent.activity, e);
			parent.handler.sendEmptyMessage(-1);
		}
	}
}
