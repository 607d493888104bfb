/*
 * Fetches the transfer bank list from AppCache off the UI thread, stores it in
 * BankListActivity.bankList and sends what 0 so that BankListHandler draws it.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.ErrorMessages;

class BankListLoadThread3 extends Thread
{
  final BankListActivity activity;

  BankListLoadThread3(BankListActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    try
    {
      this.activity.bankList = AppCache.getTransferBankList();
      this.activity.progressDialog.dismiss();
      this.activity.handler.sendEmptyMessage(0);
      return;
    }
    catch (Exception e)
    {
      this.activity.progressDialog.dismiss();
      // The failure text is put in errorMessage, and what -1 is sent alongside it.
      this.activity.errorMessage = (this.activity.activity.getString(R.string.get_banllist_erro) + ErrorMessages.getExceptionMessage(this.activity.activity, e));
      this.activity.handler.sendEmptyMessage(-1);
    }
  }
}
