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

  BalanceQueryThread(BalanceQueryActivity paramBalanceQueryActivity, JSONStringer paramJSONStringer)
  {
    this.activity = paramBalanceQueryActivity;
    this.stringer = paramJSONStringer;
  }

  public void run()
  {
    try
    {
      String str = HttpsClient.postRequest(this.stringer.toString(), HttpsClient.queryBalanceType);
      this.activity.progressDialog.dismiss();
      JSONObject localJSONObject = (JSONObject)new JSONTokener(str).nextValue();
      if ("000".equals(localJSONObject.getString("responseCode")))
      {
        this.activity.lastQueryResult = this.activity.self.getString(R.string.query_balance_succ);
        Message localMessage = new Message();
        localMessage.what = 0;
        localMessage.obj = localJSONObject.getString("accountBalance");
        this.activity.uiHandler.sendMessage(localMessage);
        return;
      }
      this.activity.lastQueryResult = "";
      HashMap localHashMap = ResponseCodes.buildMessageMap();
      if (localHashMap.containsKey(localJSONObject.getString("responseCode")))
      {
        BalanceQueryActivity localBalanceQueryActivity = this.activity;
        String str1 = localBalanceQueryActivity.lastQueryResult;
        String str2 = (String)localHashMap.get(localJSONObject.getString("responseCode"));
        localBalanceQueryActivity.lastQueryResult = (str1 + str2);
      }
      else
      {
        BalanceQueryActivity localBalanceQueryActivity2 = this.activity;
        String str3 = localBalanceQueryActivity2.lastQueryResult;
        String str4 = "未知错误，" + localJSONObject.getString("responseCode");
        localBalanceQueryActivity2.lastQueryResult = (str3 + str4);
      }
      this.activity.uiHandler.sendEmptyMessage(-1);
    }
    catch (SocketException localSocketException)
    {
      this.activity.progressDialog.dismiss();
      this.activity.lastQueryResult = (this.activity.self.getString(R.string.query_balance_fail) + this.activity.self.getString(R.string.socket_erro));
      this.activity.uiHandler.sendEmptyMessage(-1);
    }
    catch (Exception localException)
    {
      this.activity.progressDialog.dismiss();
      this.activity.lastQueryResult = (this.activity.self.getString(R.string.query_balance_fail) + "未知原因");
      this.activity.uiHandler.sendEmptyMessage(-1);
    }
  }
}
