/*
 * Runs on the handler's thread and turns codes sent by the bank-card screen's worker threads into
 * UI actions, showing the text those threads left in cardOwner. Code 0 finishes the activity with
 * result 2 and a retMsg extra, and negative codes show a toast or dialogs. Code 1 loads the bank
 * list, and 4 sets up the trade-password field from the key payload. The outer catch swallows any
 * exception, so a failing case leaves the screen unchanged.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.helper.DialogHelper;

/**
 * 注册银行信息 — 消息处理器
 */
class RegisterBankInfoHandler extends Handler {

    private final RegisterBankInfoActivity activity;

    RegisterBankInfoHandler(RegisterBankInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 0:
                    Intent in = new Intent();
                    in.putExtra("retMsg", activity.cardOwner);
                    // The caller receives result code 2 with retMsg carrying the server
                    // description.
                    activity.setResult(2, in);
                    activity.finish();
                    break;
                case -1:
                    Toast.makeText(activity.activity, activity.cardOwner, Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    // There is no break here: code -2 shows this dialog with flag false, then also
                    // the -3 dialog with the same text.
                    DialogHelper.showMessageDialog(activity.activity, "账户注册", activity.cardOwner, false);
                    // 继续执行 -3 的弹窗
                case -3:
                    DialogHelper.showMessageDialog(activity.activity, "账户注册", activity.cardOwner, true);
                    break;
                case -4:
                    DialogHelper.showContextMessageDialog(activity.activity, "系统提示", activity.cardOwner);
                    break;
                case 1:
                    activity.loadBankList();
                    break;
                case 4:
                    try {
                        // Splitting with limit -1 keeps trailing empty fields; part 0 is kept in
                        // tempValue for the submit thread's regpin.
                        activity.tempValue = msg.obj.toString().split("\u00ff", -1)[0];
                        activity.tradePwdEdit.setCipherKey(activity.tempValue);
                        activity.tradePwdEdit.setPublicKey(msg.obj.toString().split("\u00ff", -1)[1]);
                        // Input is limited to six digits on a number pad using reorder mode
                        // KEY_CHAOS_SWITCH_VIEW; initPassGuardKeyBoard is called after keys and
                        // rules are set.
                        activity.tradePwdEdit.setMaxLength(6);
                        activity.tradePwdEdit.useNumberPad(true);
                        activity.tradePwdEdit.setInputRegex("[0-9]");
                        activity.tradePwdEdit.setReorder(PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
                        activity.tradePwdEdit.initPassGuardKeyBoard();
                    } catch (Exception e) {
                        // A bad payload is reported through this same handler as code -3, which
                        // runs after the current message returns.
                        activity.cardOwner = "不给力，请重新来一次！";
                        activity.handler.sendEmptyMessage(-3);
                    }
                    break;
            }
        } catch (Exception e) {
            // 全局异常捕获
        }
    }
}
