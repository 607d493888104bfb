/*
 * Opens HelpActivity with a support page address in the "url" extra, launched through the
 * registration activity without waiting for a result.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

/**
 * 开户 — 帮助按钮点击监听器
 *
 * 跳转到帮助页面。
 */
class OpenHelpClickListener implements View.OnClickListener {

    private final RegisterBankInfoActivity activity;

    OpenHelpClickListener(RegisterBankInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activity, HelpActivity.class);
        // This address differs from the one OpenBankListClickListener passes to
        // RegBankListActivity.
        String url = "http://mobile.server.example/mfspmobilejson/support/support!banklist.action";
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
