/*
 * Validates the user-info form. If it passes, it stops the SMS countdown, shows a progress dialog
 * and starts RegisterUserInfoSubmitThread, which reads the fields itself.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.bradeno.mfsp.view.TimerButton;

class RegisterUserInfoSubmitClickListener implements View.OnClickListener {
    final RegisterUserInfoActivity activity;
    private final TimerButton button;

    RegisterUserInfoSubmitClickListener(final RegisterUserInfoActivity activity, final TimerButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Each field is only checked for being non-empty after trimming, in the order name, mobile
        // number, ID number, SMS code. The first empty field gets a toast and stops the submit.
        if (activity.usernameEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(activity.activity, "请输入姓名", Toast.LENGTH_LONG).show();
        } else if (activity.mobileEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(activity.activity, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
        } else if (activity.idNoEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(activity.activity, "请输入真实的身份证号码", Toast.LENGTH_LONG).show();
        } else {
            if (activity.shortMessageEdit.getText().toString().trim().length() == 0) {
                Toast.makeText(activity.activity, "请输入短信验证码", Toast.LENGTH_LONG).show();
            } else {
                button.stopCountdown();

                // The dialog is stored on the activity so the submit thread can dismiss it.
                activity.progressDialog = ProgressDialog.show(activity.activity, "请稍候", "正在提交注册中......", true, true);
                new RegisterUserInfoSubmitThread(this).start();
            }
        }
    }
}
