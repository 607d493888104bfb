/*
 * Loads the transfer bank list into the activity's bankList on a background thread. It then closes
 * the progress dialog and sends message 2 to the activity's handler. On any exception it closes
 * the dialog, puts an error text into bankCode and sends -1.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.ErrorMessages;

class BankListLoadThread
	extends Thread
{
	final TransferActivity1 activity;

	BankListLoadThread(TransferActivity1 activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		try
		{
			this.activity.bankList = AppCache.getTransferBankList();
			this.activity.progressDialog.dismiss();
			this.activity.handler.sendEmptyMessage(2);
		} catch (Exception e)
		{
			this.activity.progressDialog.dismiss();
			// The text goes into bankCode because TransferHandler2 shows bankCode in its dialog
			// for message -1.
			this.activity.bankCode = (this.activity.activity
					.getString(R.string.get_banllist_erro) + ErrorMessages
					.getExceptionMessage(this.activity.activity, e));
			this.activity.handler.sendEmptyMessage(-1);
		}
	}
}
