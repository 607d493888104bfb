/*
 * Handles step-three codes on the handler's thread and shows the text worker threads left in
 * errorMessage. Code 0 shows a toast and calls finishAll on the application singleton, and -1
 * shows a toast. Codes -2, -3 and -5 show dialogs. Code 4 sets up both trade-password fields from
 * the key payload sent by Step3KeyThread. The outer catch swallows any exception, so a failing
 * case leaves the screen as it was.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.helper.SysApplication;

/**
 * 步骤三注册 — 消息处理器
 *
 * 处理：成功/失败提示、弹窗、交易密码初始化。
 */
class Step3Handler extends Handler {

    private final RegisterActivity_step3 activity;

    Step3Handler(RegisterActivity_step3 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 0:
                    Toast.makeText(activity.activity, activity.errorMessage, Toast.LENGTH_SHORT).show();
                    // Success ends with finishAll on the application singleton rather than finish
                    // on this activity alone.
                    SysApplication.getInstance().finishAll();
                    break;

                case -1:
                    Toast.makeText(activity.activity, activity.errorMessage, Toast.LENGTH_SHORT).show();
                    break;

                case -3:
                    DialogHelper.showMessageDialog(activity.activity, "系统提示", activity.errorMessage, true);
                    break;

                case -2:
                    // The -2 dialog passes false and -3 passes true; unlike
                    // RegisterBankInfoHandler, -2 does not fall through here.
                    DialogHelper.showMessageDialog(activity.activity, "用户注册", activity.errorMessage, false);
                    break;

                case -5:
                    DialogHelper.showContextMessageDialog(activity.activity, "系统提示", activity.errorMessage);
                    break;

                case 4:
                    // 初始化交易密码键盘
                    try {
                        activity.tradePasswordEdit.setMaxLength(6);
                        activity.tradePasswordEdit.useNumberPad(true);
                        activity.tradePasswordEdit.setInputRegex("[0-9]");
                        activity.tradePasswordEdit.setReorder(PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
                        activity.tradePasswordEdit.initPassGuardKeyBoard();
                        // The payload is prikey, pubkey and orderid joined by U+00FF; part 0
                        // becomes extraInfo and the cipher key, and part 1 the public key.
                        activity.extraInfo = msg.obj.toString().split("\u00ff", -1)[0];
                        activity.tradePasswordEdit.setPublicKey(msg.obj.toString().split("\u00ff", -1)[1]);
                        activity.tradePasswordEdit.setCipherKey(activity.extraInfo);

                        // The confirm field gets the same six-digit rules and the same keys, so
                        // both entries use one key pair.
                        activity.confirmTradePasswordEdit.setMaxLength(6);
                        activity.confirmTradePasswordEdit.useNumberPad(true);
                        activity.confirmTradePasswordEdit.setInputRegex("[0-9]");
                        activity.confirmTradePasswordEdit.setReorder(PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
                        activity.confirmTradePasswordEdit.initPassGuardKeyBoard();
                        activity.confirmTradePasswordEdit.setPublicKey(msg.obj.toString().split("\u00ff", -1)[1]);
                        activity.confirmTradePasswordEdit.setCipherKey(activity.extraInfo);
                        // Part 2, the order id, goes into tempValue; a payload with fewer than
                        // three parts throws here after both fields are set up, giving code -3.
                        activity.tempValue = msg.obj.toString().split("\u00ff", -1)[2];
                    } catch (Exception e) {
                        // The error is posted again to this handler as -3 and runs after this
                        // message.
                        activity.errorMessage = "不给力，请重新来一次！";
                        activity.handler.sendEmptyMessage(-3);
                    }
                    break;
            }
        } catch (Exception e) {
            // 全局异常捕获
        }
    }
}
