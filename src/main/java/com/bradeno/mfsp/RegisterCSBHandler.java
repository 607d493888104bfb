/*
 * Runs on the thread that owns the handler and turns status codes posted by the registration
 * worker threads into UI: messages, screen changes, or setting up the password field. The text for
 * -1, -2, -3 and 2 is read from activity.shortMessage, which each sender writes before posting.
 * That field must therefore be set before the message is sent. Any exception thrown while handling
 * a message is swallowed.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.helper.DialogHelper;

class RegisterCSBHandler extends Handler {
    final RegisterCSBActivity activity;

    RegisterCSBHandler(final RegisterCSBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        try {
            switch (msg.what) {
                case -1:
                    // RegisterCSBRequestThread posts -1 on a non-00 rescode or on an exception.
                    // The get-code button countdown is stopped before the reason dialog is shown.
                    activity.getCodeButton.stopCountdown();
                    DialogHelper.showMessageDialog(activity.activity, "用户注册", activity.shortMessage, false);
                    break;

                case -2:
                    Toast.makeText(activity.activity, activity.shortMessage, Toast.LENGTH_SHORT).show();
                    break;

                case -3:
                    // FetchPassKeyThread2 uses -3 as its fatal case: after the toast the screen
                    // closes.
                    Toast.makeText(activity.activity, activity.shortMessage, Toast.LENGTH_SHORT).show();
                    activity.finish();
                    break;

                case 0:
                    // 0 means the server accepted the registration. The activation screen is
                    // started and this one is finished, so it is no longer on the back stack.
                    Toast.makeText(activity.activity, "注册成功，请激活......", Toast.LENGTH_SHORT).show();
                    final Intent intent = new Intent(activity.activity, ActivationActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    break;

                case 1:
                    Toast.makeText(activity.activity, "注册成功，需要激活.....", Toast.LENGTH_SHORT).show();
                    // Only the positive button moves on to activation. Cancel just closes the
                    // dialog and leaves the form open.
                    new AlertDialog.Builder(activity.activity).setTitle("注册成功")
                            .setMessage("注册成功，请激活，稍后会收到登录密码的短信，激活后输入手机号、密码登录。")
                            .setPositiveButton("确定", new RegisterCSBSuccessDialogListener(this))
                            .setNegativeButton("取消", null).show();
                    break;

                case 2:
                    Toast.makeText(activity.activity, activity.shortMessage, Toast.LENGTH_SHORT).show();
                    break;

                case 4:
                    try {
                        // obj is the private key and public key joined by one separator, as sent
                        // by FetchPassKeyThread2. Part 0 is kept in pendingText because the submit
                        // listener appends it to the encrypted PIN. If the separator is missing,
                        // index 1 throws; the inner catch then posts -3.
                        activity.pendingText = msg.obj.toString().split("ÿ", -1)[0];
                        activity.tradePwdEdit.setCipherKey(activity.pendingText);
                        activity.tradePwdEdit.setPublicKey(msg.obj.toString().split("ÿ", -1)[1]);
                        // All settings are applied before initPassGuardKeyBoard: at most six
                        // characters, a number pad, and digits only.
                        activity.tradePwdEdit.setMaxLength(6);
                        activity.tradePwdEdit.useNumberPad(true);
                        activity.tradePwdEdit.setInputRegex("[0-9]");
                        activity.tradePwdEdit.setReorder(PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
                        activity.tradePwdEdit.initPassGuardKeyBoard();
                    } catch (Exception exception) {
                        activity.shortMessage = "不给力，请重新来一次！";
                        activity.handler.sendEmptyMessage(-3);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            // Ignore
        }
    }
}
