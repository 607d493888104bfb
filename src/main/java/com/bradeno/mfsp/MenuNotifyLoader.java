/*
 * Before a menu opens, asks the safe-center service (change type 1002) whether the menu has
 * notices, and reports to the main activity's handler. The progress dialog is dismissed once the
 * reply arrives. The reply picks one message: 0 with the first notice, 1 with the menu id when the
 * list is empty, -4 with the server's resdesc when the list is absent, or -1 when there is no
 * reply or anything throws.
 */
package com.bradeno.mfsp;

import android.os.Message;
import android.util.Log;

import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class MenuNotifyLoader extends Thread
{
  final CopyOfMainActivity activity;
  private final String menuId;

  MenuNotifyLoader(CopyOfMainActivity activity, String menuId)
  {
    this.activity = activity;
    this.menuId = menuId;
  }

  public void run()
  {
    try
    {
      Map params = new HashMap();
      params.put("changetype", "1002");
      params.put("menuid", this.menuId);
      String response = MfspHttpClient.postFormMap("http://mobile.wallet.example/mfspmobilejson/json/safecenter.action", params);
      this.activity.progressDialog.dismiss();
      if ((response != null) && (!response.equals("")))
      {
        JSONObject result = new JSONObject(response);
        if (result.has("menunotifylist"))
        {
          JSONArray notifyList = result.getJSONArray("menunotifylist");
          if (notifyList.length() > 0)
          {
            Message notifyMessage = new Message();
            // Only the first notice is shown, even when the list holds several.
            notifyMessage.obj = notifyList.getJSONObject(0);
            notifyMessage.what = 0;
            this.activity.handler.sendMessage(notifyMessage);
            return;
          }
          Message menuMessage = new Message();
          menuMessage.obj = this.menuId;
          menuMessage.what = 1;
          this.activity.handler.sendMessage(menuMessage);
          return;
        }
        this.activity.tipMessage = result.getString("resdesc");
        this.activity.handler.sendEmptyMessage(-4);
        return;
      }
      this.activity.tipMessage = "网络连接不可用，请稍后再试！";
      this.activity.handler.sendEmptyMessage(-1);
      return;
    }
    catch (Exception e)
    {
      // Dismissed again here because the exception may come before the dismissal above.
      this.activity.progressDialog.dismiss();
      Log.e(this.activity.logTag, String.valueOf(e.getMessage()), e);
      this.activity.tipMessage = "网络连接不可用，请稍后重试！";
      this.activity.handler.sendEmptyMessage(-1);
    }
  }
}
