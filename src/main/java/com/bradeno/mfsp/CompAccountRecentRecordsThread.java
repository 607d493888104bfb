/*
 * Loads recent company account payees in the background for TransfertoCompAccountActivity. Rows of
 * recenttransinfo become maps in itemList, and message 3 opens the picker. An empty result or a
 * failure sets tempText and sends -1, and a reply without the array sends its resdesc through -4.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

class CompAccountRecentRecordsThread extends Thread {

  final TransfertoCompAccountActivity activity;

  CompAccountRecentRecordsThread(TransfertoCompAccountActivity activity) {
    this.activity = activity;
  }

  public void run() {
    try {
      Map<String, String> kvs = new HashMap();
      // Request 517 carries trade code 731174 under the "mfsprepaymeng" key.
      kvs.put("mfsprepaymeng", "731174");
      String text = MfspHttpClient.postAccountsRequest(517, kvs);
      // The progress dialog closes before parsing, so later errors still find it closed.
      activity.progressDialog.dismiss();
      JSONObject obj = new JSONObject(text);
      if (obj.has("recenttransinfo")) {
        JSONArray listBank = obj
            .getJSONArray("recenttransinfo");
        // The list is cleared before refilling, so each query replaces earlier results.
        activity.itemList.clear();
        for (int i = 0; i < listBank.length(); i++) {
          HashMap<String, Object> item = new HashMap();
          item.put("id", listBank.getJSONArray(i)
              .getString(0));
          item.put("accountname", listBank.getJSONArray(i)
              .getString(3));
          item.put("accountno", listBank.getJSONArray(i)
              .getString(1));
          item.put("bankno", listBank.getJSONArray(i)
              .getString(4));
          item.put("bankname", listBank.getJSONArray(i)
              .getString(2));
          item.put("info",
              listBank.getJSONArray(i).getString(1) + "【"
                  + listBank.getJSONArray(i).getString(3)
                  + "】");
          activity.itemList.add(item);
        }
        if (activity.itemList.size() > 0) {
          activity.handler.sendEmptyMessage(3);
        } else {
          // Here the empty and error texts are literal strings, not string resources as in the
          // bank variant.
          activity.tempText = "无记录";
          activity.handler.sendEmptyMessage(-1);
        }
      } else {
        activity.tempText = obj.getString("resdesc");
        activity.handler.sendEmptyMessage(-4);
      }
    } catch (Exception e) {
      activity.progressDialog.dismiss();
      activity.tempText = "无记录，"
          + ErrorMessages.getExceptionMessage(activity.activity, e);
      activity.handler.sendEmptyMessage(-1);
    }
  }
}
