/*
 * Submits a transaction query with code 520 from the background, using the transMap passed in the
 * activity's intent extras. It reports through the holder activity's handler, with the text in its
 * message field. The progress dialog is dismissed before any message is sent.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;

import org.json.JSONObject;

class TransferQueryThread extends Thread
{
  final AANewConfirmClickListener holder;

  TransferQueryThread(AANewConfirmClickListener holder)
  {
    this.holder = holder;
  }

  public void run()
  {
    try
    {
      HashMap transMap = (HashMap)this.holder.activity.activity.getIntent().getExtras().getSerializable("transMap");
      String str1 = MfspHttpClient.queryTransRequest(520, transMap);
      this.holder.activity.progressDialog.dismiss();
      // A null or empty reply is treated as a lost connection and reported as what -1.
      if ((str1 != null) && (!str1.equals("")))
      {
        JSONObject json = new JSONObject(str1);
        // transrescode 00 sends what 0 and any other value sends -1, both with transresdesc as the
        // text.
        if (json.has("transrescode"))
        {
          if (json.getString("transrescode").equals("00"))
          {
            this.holder.activity.message = json.getString("transresdesc");
            this.holder.activity.handler.sendEmptyMessage(0);
          }
          else
          {
            this.holder.activity.message = json.getString("transresdesc");
            this.holder.activity.handler.sendEmptyMessage(-1);
          }
        }
        else
        {
          // throws when the response carries no account state
          json.getString("accountstate");
          this.holder.activity.message = json.getString("resdesc");
          // With no transrescode the reply must carry accountstate; resdesc is then sent as what
          // -4, and a missing field falls through to the catch.
          this.holder.activity.handler.sendEmptyMessage(-4);
        }
      }
      else
      {
        this.holder.activity.message = "网络连接不可用，请稍后重试！";
        this.holder.activity.handler.sendEmptyMessage(-1);
      }
    }
    catch (Exception e)
    {
      this.holder.activity.progressDialog.dismiss();
      this.holder.activity.message = ErrorMessages.getExceptionMessage(this.holder.activity.activity, e);
      // Any exception, including a missing transMap extra, reports ErrorMessages' description as
      // what -1.
      this.holder.activity.handler.sendEmptyMessage(-1);
    }
  }
}
