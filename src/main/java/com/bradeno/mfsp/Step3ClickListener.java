/*
 * Passes the register button tap to validateAndSubmit on the step-three activity; the listener
 * keeps no state beyond that reference.
 */
package com.bradeno.mfsp;

import android.view.View;

/**
 * 步骤三注册 — 注册按钮点击监听器
 *
 * 触发注册流程。
 */
class Step3ClickListener implements View.OnClickListener {

    private final RegisterActivity_step3 activity;

    Step3ClickListener(RegisterActivity_step3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateAndSubmit();
    }
}
