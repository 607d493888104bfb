/*
 * Runs a balance query off the UI thread: it posts the prepared JSON to the balance endpoint,
 * parses the reply and reports to BalanceQueryActivity through its uiHandler. Results travel two
 * ways: explanatory text goes into the activity's shared lastQueryResult field, and the balance
 * itself rides in the message object. The progress dialog is dismissed on every path before the
 * handler is messaged.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.ResponseCodes;
import com.bradeno.mfsp.util.HttpsClient;

import java.net.SocketException;
import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

class BalanceQueryThread extends Thread
{
  final BalanceQueryActivity activity;
  private final JSONStringer stringer;

  BalanceQueryThread(BalanceQueryActivity activity, JSONStringer stringer)
  {
    this.activity = activity;
    this.stringer = stringer;
  }

  public void run()
  {
    try
    {
      String str = HttpsClient.postRequest(this.stringer.toString(), HttpsClient.queryBalanceType);
      this.activity.progressDialog.dismiss();
      JSONObject json = (JSONObject)new JSONTokener(str).nextValue();
      // Response code 000 is success, so the handler gets what 0 with the accountBalance string as
      // obj.
      if ("000".equals(json.getString("responseCode")))
      {
        this.activity.lastQueryResult = this.activity.self.getString(R.string.query_balance_succ);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = json.getString("accountBalance");
        this.activity.uiHandler.sendMessage(msg);
        return;
      }
      // Cleared first so the failure text below is built from an empty prefix. A code known to
      // ResponseCodes maps to its message; any other code gets a generic text with the code
      // appended.
      this.activity.lastQueryResult = "";
      HashMap messages = ResponseCodes.buildMessageMap();
      if (messages.containsKey(json.getString("responseCode")))
      {
        BalanceQueryActivity activity = this.activity;
        String str1 = activity.lastQueryResult;
        String str2 = (String)messages.get(json.getString("responseCode"));
        activity.lastQueryResult = (str1 + str2);
      }
      else
      {
        BalanceQueryActivity activity = this.activity;
        String str3 = activity.lastQueryResult;
        String str4 = "未知错误，" + json.getString("responseCode");
        activity.lastQueryResult = (str3 + str4);
      }
      // The message carries no obj, so the failure reason is available only in lastQueryResult.
      this.activity.uiHandler.sendEmptyMessage(-1);
    }
    catch (SocketException e)
    {
      // SocketException is caught before the general Exception, so network failures get the
      // socket-error text, while JSON or other failures get the generic one.
      this.activity.progressDialog.dismiss();
      this.activity.lastQueryResult = (this.activity.self.getString(R.string.query_balance_fail) + this.activity.self.getString(R.string.socket_erro));
      this.activity.uiHandler.sendEmptyMessage(-1);
    }
    catch (Exception e)
    {
      this.activity.progressDialog.dismiss();
      this.activity.lastQueryResult = (this.activity.self.getString(R.string.query_balance_fail) + "未知原因");
      this.activity.uiHandler.sendEmptyMessage(-1);
    }
  }
}
