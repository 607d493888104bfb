/*
 * Starts CheckBankCardActivity for a result with request code 2, so the registration activity's
 * result handling must match on 2 to receive its reply.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

/**
 * 开户 — 检测银行卡按钮点击监听器
 *
 * 跳转到银行卡检测页面，等待结果回调（requestCode=2）。
 */
class OpenCheckBankCardClickListener implements View.OnClickListener {

    private final RegisterBankInfoActivity activity;

    OpenCheckBankCardClickListener(RegisterBankInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activity, CheckBankCardActivity.class);
        activity.startActivityForResult(intent, 2);
    }
}
