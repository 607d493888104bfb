/*
 * Turns status codes from the user-info registration threads into UI on the handler's thread,
 * reading the text from activity.resultMessage, which senders set before posting. -1 shows a toast
 * (the SMS send result), -2 a dialog (failures), 0 the success dialog, and 1 hands off to
 * bank-card registration. Exceptions thrown during handling are swallowed.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class RegisterUserInfoHandler extends Handler {
    final RegisterUserInfoActivity activity;

    RegisterUserInfoHandler(final RegisterUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        try {
            switch (msg.what) {
                case -1:
                    Toast.makeText(activity.activity, activity.resultMessage, Toast.LENGTH_SHORT).show();
                    break;

                case -2:
                    DialogHelper.showMessageDialog(activity.activity, "用户注册", activity.resultMessage, false);
                    break;

                case 0:
                    new AlertDialog.Builder(activity.activity).setTitle("注册成功").setMessage(activity.resultMessage)
                            .setPositiveButton("确定", new RegisterUserInfoSuccessDialogListener(this))
                            .setNegativeButton("取消", null).show();
                    break;

                case 1:
                    // 1 is posted when the server reports bankcardreg "true". The entered mobile
                    // number, ID number, trimmed name and agent field are forwarded, and the
                    // result comes back under request code 2.
                    final Intent intent = new Intent(activity.activity, RegisterBankInfoActivity.class);
                    intent.putExtra("regmb", activity.mobileEdit.getText().toString());
                    intent.putExtra("cuscardno", activity.idNoEdit.getText().toString());
                    intent.putExtra("regcusname", activity.usernameEdit.getText().toString().trim());
                    intent.putExtra("agentpersonName", activity.agentMobileEdit.getText().toString());
                    activity.startActivityForResult(intent, 2);
                    break;

                default:
                    break;
            }
        } catch (Exception ex) {
            // Ignore
        }
    }
}
