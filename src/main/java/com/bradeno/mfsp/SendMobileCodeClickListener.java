/*
 * On a click, checks that the mobile number field holds exactly 11 characters, and otherwise shows
 * a toast and stops. A valid number starts the code button's countdown, then posts the number in a
 * form on a background thread. Request failures are only printed to the stack trace.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import com.bradeno.mfsp.helper.MfspHttpClient;

/**
 * Keeps the registration activity for its views, its inner activity and its countdown button.
 */
class SendMobileCodeClickListener implements View.OnClickListener {
    final RegisterCSBActivity activity;

    SendMobileCodeClickListener(final RegisterCSBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 判断手机号码
        final EditText mobileEdit = (EditText) activity.findViewById(R.id.reg_mobileno);
        // Only a length of exactly 11 passes, so a 10- or 12-character entry shows the toast.
        if (mobileEdit.getText() == null || "".equals(mobileEdit.getText().toString())
                || mobileEdit.getText().length() != 11) {
            Toast.makeText(activity.activity, activity.activity.getString(R.string.act_bindmobile),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // 开始计时
        activity.getCodeButton.startCountdown(30);

        // The request runs on its own thread (a network call on the UI thread fails on the platform).
        new Thread() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("reqtype", "10011");
                    // The text is read when the thread runs, not at click time.
                    params.put("cus_openmobile", mobileEdit.getText().toString());
                    params.put("shortmess ", "000000");
                    MfspHttpClient.postFormMap("http://api.service.example/mfspmobilejson/json/openmobileforbank.action",
                            params);
                } catch (Exception e) {
                    // The countdown started above keeps running even when the request fails, and
                    // the user sees no message.
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
