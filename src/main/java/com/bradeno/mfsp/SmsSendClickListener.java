/*
 * Validates the trimmed mobile number on ActivationNewActivity, then starts the 30-second button
 * countdown. It sends the SMS request on a separate SmsSendThread, which reports back through the
 * activity's handler.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.Toast;

import com.bradeno.mfsp.view.TimerButton;

class SmsSendClickListener implements View.OnClickListener {
    final ActivationNewActivity activity;
    private final TimerButton button;

    SmsSendClickListener(ActivationNewActivity activity, TimerButton button) {
        this.activity = activity;
        this.button = button;
    }

    public void onClick(View v) {
        // Empty input and a wrong length get different messages. Spaces are trimmed first, so 11
        // digits with spaces around them still pass.
        if (activity.mobileField.getText().toString().trim().length() == 0) {
            Toast.makeText(activity.activity, "请输入手机号码", Toast.LENGTH_LONG)
                    .show();
        } else if (activity.mobileField.getText().toString().trim().length() != 11) {
            Toast.makeText(activity.activity, "请输入11位手机号码", Toast.LENGTH_LONG)
                    .show();
        } else {
            button.startTimer(30);
            Thread smssendthread = new SmsSendThread(this);
            smssendthread.start();
        }
    }
}
