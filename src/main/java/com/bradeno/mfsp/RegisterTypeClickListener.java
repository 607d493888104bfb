/*
 * Shared click handler for the registration-type screen that routes by view id. The telcom icon,
 * text and row, and also the unicom icon, open RegisterActivity. The mobile icon, text and row
 * open RegisterCSBActivity. Clicks on any other id do nothing.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class RegisterTypeClickListener implements View.OnClickListener {
    final RegisterTypeActivity activity;

    RegisterTypeClickListener(final RegisterTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.iv_telcom || v.getId() == R.id.iv_unicom
                || v.getId() == R.id.tv_telcom || v.getId() == R.id.rl_telcom) {
            final Intent intent = new Intent();
            intent.setClass(activity.activity, RegisterActivity.class); // 跳转到电信认证页面
            activity.startActivity(intent);
        } else if (v.getId() == R.id.iv_mobile || v.getId() == R.id.tv_mobile
                || v.getId() == R.id.rl_mobile) {
            // 跳转到银行认证页面
            final Intent intent = new Intent();
            intent.setClass(activity.activity, RegisterCSBActivity.class);
            activity.startActivity(intent);
        }
    }
}
