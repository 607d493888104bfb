/*
 * Checks the trimmed mobile number, first for being empty and then for not having 11 characters.
 * When it is valid, it starts the button countdown with 30 and sends the registration SMS on
 * SendShortMessageThread2.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.Toast;

import com.bradeno.mfsp.view.TimerButton;

class SendShortMessageClickListener2 implements View.OnClickListener {
    final RegisterUserInfoActivity activity;
    private final TimerButton button;

    SendShortMessageClickListener2(final RegisterUserInfoActivity activity, final TimerButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        final String mobile = activity.mobileEdit.getText().toString().trim();

        if (mobile.length() == 0) {
            Toast.makeText(activity.activity, "请输入手机号码", Toast.LENGTH_LONG).show();
        } else if (mobile.length() != 11) {
            Toast.makeText(activity.activity, activity.activity.getString(R.string.act_bindmobile),
                    Toast.LENGTH_LONG).show();
        } else {
            // start the countdown on the timer button
            button.startCountdown(30);
            // The thread reads mobileEdit again, untrimmed, rather than using the trimmed value
            // checked here.
            new SendShortMessageThread2(this).start();
        }
    }
}
