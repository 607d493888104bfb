/*
 * Looks up the card id for the signed-in user on a background thread and hands it to
 * MyInfoActivity1's handler; every path dismisses progressDialog and sends message 2. Only account
 * type 3 does a lookup. A card id already held in AppConstants.deviceId is reused; otherwise the
 * phone number is posted, and a 000 response code stores the returned cardId there. Other account
 * types get an empty string as the message object, and failures leave the reason in errorMsg.
 */
package com.bradeno.mfsp;

import android.os.Message;

import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.util.HttpsClient;

class CardIdFetcher extends Thread {
    final MyInfoActivity1 activity;

    CardIdFetcher(MyInfoActivity1 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (AppConstants.session.getAccountType().equals("3")) {
                // The result is cached process-wide in AppConstants.deviceId, so the request only
                // runs while that field is null or empty.
                if (AppConstants.deviceId == null || AppConstants.deviceId.equals("")) {
                    // Builds the body {"phoneNum": <session phone>}.
                    JSONStringer txt = new JSONStringer();
                    txt.object();
                    txt.key("phoneNum");
                    txt.value(AppConstants.session.getPhoneNum());
                    txt.endObject();
                    String rsp = HttpsClient.postRequest(txt.toString(),
                            HttpsClient.getCardNoType);
                    // The dialog is dismissed before parsing, so it closes even if the reply
                    // cannot be parsed; the catch below also dismisses it.
                    this.activity.progressDialog.dismiss();
                    JSONObject json = (JSONObject) new JSONTokener(rsp).nextValue();
                    if ("000".equals(json.getString("responseCode"))) {
                        Message msg = new Message();
                        // One assignment both stores the card id and makes it the message object.
                        // An empty id also sets errorMsg, while the message code is 2 either way.
                        msg.obj = AppConstants.deviceId = json.getString("cardId");
                        if (msg.obj.toString().equals("")) {
                            this.activity.errorMsg = this.activity.activity.getString(R.string.no_account_related);
                            msg.what = 2;
                        } else {
                            msg.what = 2;
                        }
                        this.activity.handler.sendMessage(msg);
                        return;
                    }
                    MyInfoActivity1 myInfoActivity = this.activity;
                    // A non-000 reply sends message 2 with no object, with the server's
                    // responseDesc appended to the error text.
                    myInfoActivity.errorMsg = myInfoActivity.activity.getString(R.string.no_account_related) + json.getString("responseDesc");
                    this.activity.handler.sendEmptyMessage(2);
                    return;
                }
                this.activity.progressDialog.dismiss();
                Message msg1 = new Message();
                msg1.obj = AppConstants.deviceId;
                msg1.what = 2;
                this.activity.handler.sendMessage(msg1);
                return;
            }
            this.activity.progressDialog.dismiss();
            Message msg2 = new Message();
            msg2.obj = "";
            msg2.what = 2;
            this.activity.handler.sendMessage(msg2);
        } catch (Exception e) {
            // Any failure, such as a network error or a missing JSON key, also ends in message 2,
            // with a retry hint in errorMsg.
            this.activity.progressDialog.dismiss();
            MyInfoActivity1 myInfoActivity2 = this.activity;
            myInfoActivity2.errorMsg = myInfoActivity2.activity.getString(R.string.no_account_related) + this.activity.activity.getString(R.string.try_again);
            this.activity.handler.sendEmptyMessage(2);
        }
    }
}
