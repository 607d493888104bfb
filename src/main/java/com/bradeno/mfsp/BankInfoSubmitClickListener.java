/*
 * Checks the bank-card form when submit is tapped and, if it passes, shows a cancelable progress
 * dialog and starts BankInfoSubmitThread. The thread receives this listener and reaches the
 * activity through it.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

/**
 * 开户 — 提交按钮点击监听器
 *
 * 验证卡号、交易密码后启动子线程提交。
 */
class BankInfoSubmitClickListener implements View.OnClickListener {

    final RegisterBankInfoActivity activity;

    BankInfoSubmitClickListener(RegisterBankInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.cardNoEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(activity.activity, "请输入银行卡卡号", Toast.LENGTH_LONG).show();
        } else {
            // Card codes "00" and "03" require a trade password; other codes, such as "01", skip
            // this check.
            if ((activity.csbCardCode.equals("00") || activity.csbCardCode.equals("03"))
                    && activity.tradePwdEdit.getText().toString().trim().length() == 0) {
                Toast.makeText(activity.activity, "请输入交易密码", Toast.LENGTH_LONG).show();
            } else {
                // The dialog must exist before the thread starts, because the thread dismisses it
                // on every outcome.
                activity.progressDialog = ProgressDialog.show(
                        activity.activity, "请稍候", "正在处理中......", true, true);
                BankInfoSubmitThread t = new BankInfoSubmitThread(this);
                t.start();
            }
        }
    }
}
