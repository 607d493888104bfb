/*
 * Fetches recent transfer payees on a background thread and hands them to TransfertoBankActivity.
 * Each row of the reply's recenttransinfo array becomes a map in the activity's pendingItems, and
 * message 3 then tells the handler to open the records picker. An empty list, a missing array or
 * any failure instead leaves a text in emptyText and sends -1 or -4.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

class BankRecentRecordsThread extends Thread {
  final TransfertoBankActivity activity;

  BankRecentRecordsThread(TransfertoBankActivity activity) {
    this.activity = activity;
  }

  public void run() {
    try {
      Map<String, String> kvs = new HashMap();
      // Request 512 is sent with no parameters.
      String text = MfspHttpClient.postAccountsRequest(512, kvs);
      // The progress dialog closes as soon as the reply arrives, before parsing, so a parse error
      // still leaves it closed; the catch also closes it when the request itself fails.
      activity.progressDialog.dismiss();
      JSONObject obj = new JSONObject(text);
      if (obj.has("recenttransinfo")) {
        JSONArray listBank = obj
            .getJSONArray("recenttransinfo");
        // Clearing first makes repeated queries replace the list rather than append to it.
        activity.pendingItems.clear();
        for (int i = 0; i < listBank.length(); i++) {
          // Each row is a positional array: 0 id, 1 account number, 2 bank name, 3 account name, 4
          // bank number.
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
          // The display line joins the account number and account name, e.g. row
          // ["7","1234","B","X","9"] gives 1234【X】.
          item.put("info",
              listBank.getJSONArray(i).getString(1) + "【"
                  + listBank.getJSONArray(i).getString(3)
                  + "】");
          activity.pendingItems.add(item);
        }
        if (activity.pendingItems.size() > 0) {
          activity.messageHandler.sendEmptyMessage(3);
        } else {
          activity.emptyText = activity.activity.getString(R.string.trans_record_empaty);
          activity.messageHandler.sendEmptyMessage(-1);
        }
      } else {
        // Without the array, the server's resdesc text is shown through -4; if resdesc is missing
        // too, getString throws and the catch reports -1.
        activity.emptyText = obj.getString("resdesc");
        activity.messageHandler.sendEmptyMessage(-4);
      }
    } catch (Exception e) {
      activity.progressDialog.dismiss();
      activity.emptyText = (activity.activity.getString(R.string.trans_record_empaty) + ErrorMessages
          .getExceptionMessage(activity.activity, e));
      activity.messageHandler.sendEmptyMessage(-1);
    }
  }
}
