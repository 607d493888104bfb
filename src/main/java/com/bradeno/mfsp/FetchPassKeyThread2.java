/*
 * Fetches a key pair from the server on a background thread and hands it to the activity's
 * handler. On success it posts message 4, whose obj is the private key and public key joined by a
 * single separator character. Every failure sets shortMessage and posts -3, which shows a toast
 * and finishes the screen. Failures are a null response, a missing keyMap, an empty or "null"
 * prikey, or any exception.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class FetchPassKeyThread2 extends Thread {
    final RegisterCSBActivity activity;

    FetchPassKeyThread2(final RegisterCSBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            final String respText = MfspHttpClient.postFormMap(
                    "http://api.service.example/mfspmobilejson/json/genkey!serchkey.action", new HashMap());

            // The dialog is dismissed here, before parsing, so it closes on every path after the
            // request returns. The catch dismisses it again for failures thrown by the request
            // itself.
            activity.progressDialog.dismiss();

            if (respText == null) {
                activity.shortMessage = "服务器忙，请稍后重试！";
                activity.handler.sendEmptyMessage(-3);
            } else {
                final JSONObject json = new JSONObject(respText);

                if (json.has("keyMap")) {
                    final JSONObject jsonObject = json.getJSONObject("keyMap");
                    // An empty key and the literal text "null" are both treated as no key.
                    if (jsonObject.getString("prikey").equals("")
                            || jsonObject.getString("prikey").equals("null")) {
                        activity.shortMessage = "不给力，请重新来一次！";
                        activity.handler.sendEmptyMessage(-3);
                    } else {
                        final Message msg = new Message();

                        msg.what = 4;
                        // The handler splits on this same character with limit -1 to get the two
                        // keys back, so neither key may contain it.
                        msg.obj = jsonObject.getString("prikey") + 'ÿ' + jsonObject.getString("pubkey");

                        activity.handler.sendMessage(msg);
                    }
                } else {
                    activity.shortMessage = "服务器忙，请稍后重试！";
                    activity.handler.sendEmptyMessage(-3);
                }
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            activity.shortMessage = "服务器忙，请稍后重试！";
            activity.handler.sendEmptyMessage(-3);
        }
    }
}
