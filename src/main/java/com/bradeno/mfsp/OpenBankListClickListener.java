/*
 * Opens RegBankListActivity with the bank-list address passed as the "url" extra. The launch goes
 * through the registration activity's own startActivity, and no result is awaited.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

/**
 * 开户 — 银行列表按钮点击监听器
 * <p>
 * 跳转到银行列表页面。
 */
class OpenBankListClickListener implements View.OnClickListener {

    private final RegisterBankInfoActivity activity;

    OpenBankListClickListener(RegisterBankInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activity, RegBankListActivity.class);
        String url = "http://mobile.server.example/mfspmobilejson/support/banklist.action";
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
