/*
 * Reacts to bank record operations on the handler's thread. Code 0 removes the selected bank from
 * bankList and redraws it. Codes -1, -2 and -4 show pendingMessage as a dialog, a toast or a
 * context dialog. Exceptions are swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class TransBankRecordsHandler extends Handler
{
  final TransBankRecordsActivity activity;
  
  TransBankRecordsHandler(TransBankRecordsActivity activity)
  {
    this.activity=activity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    try
    {
      switch (msg.what)
      {
      case 0:
        // The bounds check makes a stale or unset selectedIndex (for example -1) a no-op instead
        // of an IndexOutOfBoundsException.
        if (this.activity.selectedIndex > -1
            && this.activity.selectedIndex < this.activity.bankList.size())
        {
          this.activity.bankList.remove(this.activity.selectedIndex);
          this.activity.showBankRecords(this.activity.bankList);
        }
        break;
      case -1:
        // The final false argument is passed through to DialogHelper.showMessageDialog unchanged.
        DialogHelper.showMessageDialog(this.activity.activity, "系统提示", this.activity.pendingMessage,false);
        break;
      case -2:
        Toast.makeText(this.activity.activity, this.activity.pendingMessage, Toast.LENGTH_SHORT).show();
        break;
      case -4:
        DialogHelper.showContextMessageDialog(this.activity.activity, "系统提示",
            this.activity.pendingMessage);
        break;        
      }
    }
    catch (Exception e)
    {
    }
  }
}
