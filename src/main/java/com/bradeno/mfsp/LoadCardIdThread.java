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

  LoadCardIdThread(BalanceQueryActivity paramBalanceQueryActivity)
  {
    this.activity = paramBalanceQueryActivity;
  }

  public void run()
  {
    try
    {
      if (AppConstants.session.getBindState().equals("3"))
      {
        JSONStringer localJSONStringer = new JSONStringer();
        localJSONStringer.object();
        localJSONStringer.key("phoneNum");
        localJSONStringer.value(AppConstants.session.getPhoneNum());
        localJSONStringer.endObject();
        String str = HttpsClient.postRequest(localJSONStringer.toString(), HttpsClient.getCardNoType);
        this.activity.progressDialog.dismiss();
        JSONObject localJSONObject = (JSONObject)new JSONTokener(str).nextValue();
        if ("000".equals(localJSONObject.getString("responseCode")))
        {
          Message localMessage = new Message();
          AppConstants.deviceId = localJSONObject.getString("cardId");
          localMessage.obj = AppConstants.deviceId;
          if (localMessage.obj.toString().equals(""))
          {
            this.activity.lastQueryResult = this.activity.self.getString(R.string.no_account_related);
            localMessage.what = -1;
          }
          else
          {
            localMessage.what = 2;
          }
          this.activity.uiHandler.sendMessage(localMessage);
        }
        else
        {
          this.activity.lastQueryResult = (this.activity.self.getString(R.string.no_account_related) + localJSONObject.getString("responseDesc"));
          this.activity.uiHandler.sendEmptyMessage(-1);
        }
      }
      else
      {
        this.activity.progressDialog.dismiss();
        Message localMessage = new Message();
        localMessage.obj = AppConstants.deviceId;
        localMessage.what = 2;
        this.activity.uiHandler.sendMessage(localMessage);
      }
    }
    catch (Exception localException)
    {
      this.activity.progressDialog.dismiss();
      this.activity.lastQueryResult = (this.activity.self.getString(R.string.no_account_related) + ErrorMessages.getExceptionMessage(this.activity.self, localException));
      this.activity.uiHandler.sendEmptyMessage(-1);
    }
  }
}
