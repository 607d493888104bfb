/*
 * Loads the card opening-bank list from AppCache in the background for BindUPCardActivity. It
 * stores the list in the activity's items field and sends what 2, which BindCardHandler turns into
 * the bank spinner's adapter.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.ErrorMessages;

class BankCardListLoadThread extends Thread
{
  final BindUPCardActivity activity;

  BankCardListLoadThread(BindUPCardActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    try
    {
      this.activity.items = AppCache.getCardOpenBankList();
      this.activity.progressDialog.dismiss();
      this.activity.handler.sendEmptyMessage(2);
      return;
    }
    catch (Exception e)
    {
      this.activity.progressDialog.dismiss();
      // The failure text goes into cardNo, the field BindCardHandler shows for what -1.
      this.activity.cardNo = (this.activity.activity.getString(R.string.get_banllist_erro) + ErrorMessages.getExceptionMessage(this.activity.activity, e));
      this.activity.handler.sendEmptyMessage(-1);
    }
  }
}
