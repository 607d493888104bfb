/*
 * Checks that the mobile field holds exactly 11 characters, then starts the button's countdown
 * with 30 and sends the SMS request on a background thread. A failure shows a toast on the UI
 * thread, and success shows nothing.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.Toast;

import com.bradeno.mfsp.helper.MfspHttpClient;

class SendSmsCodeListener implements View.OnClickListener {
    final ActivationActivity activity;

    SendSmsCodeListener(ActivationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.bindMobileField.getText() == null
                || "".equals(activity.bindMobileField.getText().toString())
                || activity.bindMobileField.getText().length() != 11) {
            Toast.makeText(activity.activity, activity.activity.getString(R.string.act_bindmobile),
                    Toast.LENGTH_SHORT).show();
        } else {
            // The countdown starts before the request is sent, so it keeps running even if sending
            // later fails.
            activity.shortMessageButton.startTimer(30);

            // The request runs on its own thread; a failure is shown back on the UI thread.
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The field is read when the thread runs rather than at click time, so it
                        // can reflect edits made in between.
                        MfspHttpClient.sendActivationSms(activity.bindMobileField.getText().toString());
                    } catch (Exception e) {
                        // 发送短信验证码异常
                        activity.activity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(activity.activity, activity.activity.getString(R.string.sendsms_erro),
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }.start();
        }
    }
}
