/*
 * Forwards the confirm button tap to submitRegistration on the step-two activity, leaving all
 * checks and submission to that method.
 */
package com.bradeno.mfsp;

import android.view.View;

/**
 * 步骤二注册 — 确认按钮点击监听器
 *
 * 触发注册提交流程。
 */
class Step2ConfirmClickListener implements View.OnClickListener {

    private final RegisterActivity_step2 activity;

    Step2ConfirmClickListener(RegisterActivity_step2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitRegistration();
    }
}
