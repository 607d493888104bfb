/*
 * Posts a change type 1003 request to the safe-center service on a background thread. It then
 * dismisses the activity's progress dialog and sends message 3, which MainActivityHandler answers
 * by clearing the login flag and exiting the app.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

class LogoutRequestThread extends Thread
{
  final CopyOfMainActivity activity;

  LogoutRequestThread(CopyOfMainActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    try
    {
      Map params = new HashMap();
      params.put("changetype", "1003");
      MfspHttpClient.postFormMap("http://mobile.wallet.example/mfspmobilejson/json/safecenter.action", params);
      this.activity.progressDialog.dismiss();
      this.activity.handler.sendEmptyMessage(3);
      return;
    }
    catch (Exception e)
    {
      this.activity.progressDialog.dismiss();
      this.activity.handler.sendEmptyMessage(3);
    }
  }
}
