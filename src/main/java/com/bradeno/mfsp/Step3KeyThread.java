/*
 * Fetches a key set for step three on a background thread and hands it to Step3Handler. It posts
 * an empty form, dismisses the progress dialog, and sends message 4 with prikey, pubkey and
 * orderid joined by U+00FF. A null reply, a blank or "null" private key, or an exception becomes
 * errorMessage plus code -3. A reply without keyMap shows the server's resdesc through -5.
 * Step3Handler reads all three parts, so their order and separator must stay fixed.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

/**
 * 步骤三注册 — 获取密钥网络线程
 *
 * 请求 genkey!serchkey.action 获取私钥、公钥和订单号。
 */
class Step3KeyThread extends Thread {

    private final RegisterActivity_step3 activity;

    Step3KeyThread(RegisterActivity_step3 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String url = "http://mobile.server.example/mfspmobilejson/json/genkey!serchkey.action";
            String resultJSON = MfspHttpClient.postFormMap(url, new HashMap());
            // Dismissed first, so every path that does not throw closes the dialog; the catch
            // dismisses it again.
            activity.progressDialog.dismiss();

            if (resultJSON == null) {
                activity.errorMessage = "网络繁忙，请稍后重试！";
                activity.handler.sendEmptyMessage(-3);
            } else {
                JSONObject jsonObject = new JSONObject(resultJSON);
                if (jsonObject.has("keyMap")) {
                    JSONObject jsonToObject = jsonObject.getJSONObject("keyMap");
                    if (jsonToObject.getString("prikey").equals("")
                            || jsonToObject.getString("prikey").equals("null")) {
                        activity.errorMessage = "不给力，请重新来一次！";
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
                    // If resdesc is missing, getString throws and the catch sends code -3 instead.
                    activity.errorMessage = jsonObject.getString("resdesc");
                    activity.handler.sendEmptyMessage(-5);
                }
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            activity.errorMessage = "不给力，请重新来一次！";
            activity.handler.sendEmptyMessage(-3);
        }
    }
}
