/*
 * Redraws BankListActivity's list on the UI thread. What 0 shows the full bankList loaded by
 * BankListLoadThread3, what 1 shows filteredBanks, and both return focus to the search field. Any
 * exception while drawing is swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;

class BankListHandler extends Handler
{
  final BankListActivity activity;

  BankListHandler(BankListActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    try
    {
      switch (msg.what)
      {
      case 0:
        this.activity.showBanks(this.activity.bankList);
        this.activity.searchEdit.requestFocus();
        break;
      case 1:
        this.activity.showBanks(this.activity.filteredBanks);
        this.activity.searchEdit.requestFocus();
        break;
      default:
        break;
      }
    }
    catch (Exception e)
    {
    }
  }
}
