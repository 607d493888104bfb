/*
 * Finds the card number tied to the logged-in phone for BalanceQueryActivity. It reports through
 * uiHandler either as what 2 with the number as obj, or as what -1 with a reason in
 * lastQueryResult. It shares AppConstants.deviceId with BindCardHandler, which writes the number
 * there after a bind.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.util.HttpsClient;

import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

class LoadCardIdThread extends Thread
{
  final BalanceQueryActivity activity;

  LoadCardIdThread(BalanceQueryActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    try
    {
      // Bind state 3, set by BindCardHandler on success, makes the thread ask the server for the
      // number. Any other state reuses deviceId as it stands, without a request.
      if (AppConstants.session.getBindState().equals("3"))
      {
        JSONStringer stringer = new JSONStringer();
        stringer.object();
        stringer.key("phoneNum");
        stringer.value(AppConstants.session.getPhoneNum());
        stringer.endObject();
        String str = HttpsClient.postRequest(stringer.toString(), HttpsClient.getCardNoType);
        this.activity.progressDialog.dismiss();
        JSONObject json = (JSONObject)new JSONTokener(str).nextValue();
        if ("000".equals(json.getString("responseCode")))
        {
          Message msg = new Message();
          // The returned cardId overwrites deviceId before it is checked, so an empty reply also
          // clears the cached number.
          AppConstants.deviceId = json.getString("cardId");
          msg.obj = AppConstants.deviceId;
          // An empty cardId means no linked account and is sent as a failure.
          if (msg.obj.toString().equals(""))
          {
            this.activity.lastQueryResult = this.activity.self.getString(R.string.no_account_related);
            msg.what = -1;
          }
          else
          {
            msg.what = 2;
          }
          this.activity.uiHandler.sendMessage(msg);
        }
        else
        {
          this.activity.lastQueryResult = (this.activity.self.getString(R.string.no_account_related) + json.getString("responseDesc"));
          this.activity.uiHandler.sendEmptyMessage(-1);
        }
      }
      else
      {
        // Without a request, deviceId is sent unchecked and may be whatever value was last stored
        // there.
        this.activity.progressDialog.dismiss();
        Message msg = new Message();
        msg.obj = AppConstants.deviceId;
        msg.what = 2;
        this.activity.uiHandler.sendMessage(msg);
      }
    }
    catch (Exception e)
    {
      // Any exception sends what -1, with the no-account text followed by ErrorMessages'
      // description.
      this.activity.progressDialog.dismiss();
      this.activity.lastQueryResult = (this.activity.self.getString(R.string.no_account_related) + ErrorMessages.getExceptionMessage(this.activity.self, e));
      this.activity.uiHandler.sendEmptyMessage(-1);
    }
  }
}
