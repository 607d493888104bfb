/*
 * Posts the send-SMS request, with reqtype 100401 and the trimmed mobile number, off the UI
 * thread. The outcome text goes into activity.mobileValue, and code -1 makes the handler show it
 * as a short toast.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import com.bradeno.mfsp.helper.MfspHttpClient;

class SmsSendThread extends Thread {
    final SmsSendClickListener listener;

    SmsSendThread(SmsSendClickListener listener) {
        this.listener = listener;
    }

    public void run() {

        Map<String, String> SendSmsCodeParam = new HashMap<String, String>();
        SendSmsCodeParam.put("reqtype", "100401");
        SendSmsCodeParam.put("bindmobile", listener.activity.mobileField.getText().toString().trim());

        try {
            MfspHttpClient.postFormMap("http://mobile.payservice.example/mfspmobilejson/json/activationcontrol.action", SendSmsCodeParam);
            // mobileValue is written before the message is sent because the handler reads it when
            // it handles -1.
            listener.activity.mobileValue = listener.activity.activity.getString(R.string.shortmess_send_succ);
            listener.activity.handler
                    .sendEmptyMessage(-1);
        } catch (Exception e) {
            // Any exception from the post counts as a send failure and is reported the same way.
            listener.activity.mobileValue = listener.activity.activity.getString(R.string.shortmess_send_fail);
            listener.activity.handler
                    .sendEmptyMessage(-1);
        }
    }
}
