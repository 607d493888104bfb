/*
 * Looks up a traffic fine decision by its number in the background. It posts the number as a form,
 * dismisses the progress dialog, and checks the JSON reply. A "decision" object with retCode "00"
 * is sent to the handler as message 0. Other replies set activity.queryCode and post -1 or -4.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class TrafficIllegalQueryThread extends Thread
{
  final TrafficIllegalActivity activity;
  private final String decisionNo;

  TrafficIllegalQueryThread(TrafficIllegalActivity activity,
      String decisionNo)
  {
    this.activity = activity;
    this.decisionNo = decisionNo;
  }

  @Override
  public void run()
  {
    try
    {
      Map<String, String> params = new HashMap<String, String>();
      params.put("decisionNo", this.decisionNo);
      String content = MfspHttpClient.postFormMap(
          "http://gateway.example/mfspmobilejson/traffic/finepay!input.action", params);
      // Dismissed before parsing, so both the success path and every error path leave the dialog
      // closed.
      this.activity.progressDialog.dismiss();
      JSONObject obj = new JSONObject(content);
      // The reply must contain "decision" before "result" is read; if "decision" is absent,
      // "resdesc" is used instead.
      if (obj.has("decision"))
      {
        JSONObject result = obj.getJSONObject("result");
        if (result.getString("retCode").equals("00"))
        {
          JSONObject decision = obj.getJSONObject("decision");
          Message message = new Message();
          message.what = 0;
          message.obj = decision;
          this.activity.handler.sendMessage(message);
        }
        else
        {
          this.activity.queryCode = result.getString("retDesc");
          this.activity.handler.sendEmptyMessage(-1);
        }
      }
      else
      {
        // A reply with no "resdesc" throws here and is reported by the catch as a busy network.
        this.activity.queryCode = obj.getString("resdesc");
        this.activity.handler.sendEmptyMessage(-4);
      }
    }
    catch (Exception e)
    {
      // Any network or parse failure posts -1 with a fixed retry message in queryCode.
      this.activity.progressDialog.dismiss();
      this.activity.queryCode = "网络繁忙，请稍后重试！";
      this.activity.handler.sendEmptyMessage(-1);
    }
  }
}
