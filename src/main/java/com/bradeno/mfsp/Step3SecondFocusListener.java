/*
 * When the confirm-password field gains focus, hides the shared SecureKeyboard popup if one exists
 * and is showing; losing focus changes nothing.
 */
package com.bradeno.mfsp;

import android.view.View;

/**
 * 步骤三注册 — 再次输入密码框焦点监听器
 *
 * 输入框获得焦点时隐藏已弹出的安全键盘。
 */
class Step3SecondFocusListener implements View.OnFocusChangeListener {

    private final RegisterActivity_step3 activity;

    Step3SecondFocusListener(RegisterActivity_step3 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Same check as Step3FocusListener, because both password fields share one popupWindow.
        if (hasFocus && activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.hide();
        }
    }
}
