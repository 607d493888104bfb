/*
 * Fetches a key set from the server on a background thread for the bank-card registration screen,
 * then reports the outcome to the activity's handler. It posts an empty form and dismisses the
 * progress dialog. On failure it stores a message in cardOwner and sends code -3 or -4. On success
 * it sends message 4, whose payload joins prikey, pubkey and orderid with the U+00FF separator.
 * RegisterBankInfoHandler splits that payload to set up the trade-password field, so the separator
 * and field order must match it.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

/**
 * 开户 — 获取密钥线程
 *
 * 请求 genkey!serchkey.action 获取密钥，失败时弹窗，成功时发密钥到 handler。
 */
class BankInfoKeyThread extends Thread {

    /**
     * Owning screen; its progressDialog, cardOwner and handler are shared with
     * RegisterBankInfoHandler, which reads cardOwner after each error code.
     */
    private final RegisterBankInfoActivity activity;

    BankInfoKeyThread(RegisterBankInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String url = "http://mobile.server.example/mfspmobilejson/json/genkey!serchkey.action";
            String resultJSON = MfspHttpClient.postFormMap(url, new HashMap());
            // Dismissed before the reply is examined, so every path that does not throw closes the
            // dialog; the catch block dismisses it again for failures.
            activity.progressDialog.dismiss();

            if (resultJSON == null) {
                activity.cardOwner = "服务器忙，请稍后重试！";
                activity.handler.sendEmptyMessage(-3);
            } else {
                JSONObject jsonObject = new JSONObject(resultJSON);
                if (jsonObject.has("keyMap")) {
                    JSONObject jsonToObject = jsonObject.getJSONObject("keyMap");
                    // A private key that is empty or the literal "null" is treated as a server
                    // failure, so message 4 is only sent with a key present.
                    if (jsonToObject.getString("prikey").equals("")
                            || jsonToObject.getString("prikey").equals("null")) {
                        activity.cardOwner = "服务器忙，请稍后重试！";
                        activity.handler.sendEmptyMessage(-3);
                    } else {
                        Message msg = new Message();
                        msg.what = 4;
                        msg.obj = jsonToObject.getString("prikey")
                                + '\u00ff'
                                + jsonToObject.getString("pubkey")
                                + '\u00ff'
                                + jsonToObject.getString("orderid");
                        activity.handler.sendMessage(msg);
                    }
                } else {
                    // Without keyMap the server's own resdesc is shown through code -4; a missing
                    // resdesc throws and falls to the generic -3 path.
                    activity.cardOwner = jsonObject.getString("resdesc");
                    activity.handler.sendEmptyMessage(-4);
                }
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            activity.cardOwner = "服务器忙，请稍后重试！";
            activity.handler.sendEmptyMessage(-3);
        }
    }
}
