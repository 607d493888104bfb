/*
 * Fetches the detail of one transfer order in the background for
 * TransferToGripayRecordDetailActivity. It sends message 0 carrying a trade mobile string, or it
 * stores resdesc in defaultText and sends -4. An empty reply or any exception only closes the
 * progress dialog, and nothing is sent to the handler.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class TransferOrderDetailThread extends Thread {
  final TransferToGripayRecordDetailActivity activity;

  TransferOrderDetailThread(TransferToGripayRecordDetailActivity activity) {
    this.activity = activity;
  }

  public void run() {
    try {
      Map<String, String> kvs = new HashMap();
      // The order id comes from the record map's "orderid" entry; a value that is not a String
      // fails the cast and ends in the catch.
      kvs.put("orderId", (String) activity.recordItem.get("orderid"));
      //同步
      String resultJson = MfspHttpClient.postFormMap("http://mobile.payservice.example/mfspmobilejson/json/transferorder!detail.action", kvs);
      activity.progressDialog.dismiss();
      // A null or empty reply skips all handler messages.
      if ((resultJson != null) && (resultJson.length() > 0)) {
        JSONObject resultObj = new JSONObject(resultJson);
        if (resultObj.has("detail")) {
          Message msg = new Message();
          msg.what = 0;
          JSONArray msgArry = resultObj
              .getJSONArray("detail");
          // The trade mobile is read from the first element only when the array holds at least two
          // entries; with zero or one entry, an empty string is sent.
          if (msgArry.length() > 1) {
            JSONObject msgObj = msgArry.getJSONObject(0);
            msg.obj = msgObj.getString("trademobile");
            activity.messageHandler.sendMessage(msg);
          } else {
            msg.obj = "";
            activity.messageHandler.sendMessage(msg);
          }
        } else {
          // Without "detail", the server's resdesc is shown through -4; a missing resdesc throws
          // and lands in the catch.
          activity.defaultText = resultObj
              .getString("resdesc");
          activity.messageHandler.sendEmptyMessage(-4);
        }
      }
    } catch (Exception e) {
      activity.progressDialog.dismiss();
    }
  }
}
