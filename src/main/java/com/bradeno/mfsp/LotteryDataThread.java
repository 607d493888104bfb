/*
 * Fetches the current lottery period on a background thread and passes it to LotteryHandler. A
 * response with resmap is posted as message 2 carrying that object. Otherwise the server text or
 * the error text goes into redNumbers, and message -4 or -2 tells the handler which one to show.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class LotteryDataThread extends Thread {
    final LotteryActivity activity;

    LotteryDataThread(LotteryActivity lotteryActivity) {
        this.activity = lotteryActivity;
    }

    @Override
    public void run() {
        try {
            Map<String, String> paramMap = new HashMap();
            paramMap.put("issue", "");
            paramMap.put("lotteryid", "001");
            paramMap.put("caipiaomethod", "10001");
            String strResult = MfspHttpClient.postFormMap("http://service.example/mfspmobilejson/json/caipiaotouzhu.action", paramMap);
            // The progress dialog is dismissed before parsing, so it closes even when the JSON
            // below fails.
            this.activity.progressDialog.dismiss();
            JSONObject json = new JSONObject(strResult);
            // Only the resmap object travels in the message; LotteryHandler case 2 reads name,
            // systime, bonusNumber and stopTime from it.
            if (json.has("resmap")) {
                JSONObject children = json.getJSONObject("resmap");
                Message message = new Message();
                message.what = 2;
                message.obj = children;
                this.activity.handler.sendMessage(message);
                return;
            }
            // With no resmap, resdesc holds the server's text; message -4 shows it in a dialog and
            // keeps the screen open.
            this.activity.redNumbers = json.getString("resdesc");
            this.activity.handler.sendEmptyMessage(-4);
        } catch (Exception ex) {
            // Network or parse failure: message -2 makes the handler toast this text and finish
            // the activity.
            this.activity.progressDialog.dismiss();
            this.activity.redNumbers = ErrorMessages.getExceptionMessage(this.activity.activity, ex);
            this.activity.handler.sendEmptyMessage(-2);
        }
    }
}
