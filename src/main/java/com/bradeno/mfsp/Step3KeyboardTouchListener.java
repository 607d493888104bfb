/*
 * When the finger lifts over the login-password field, hides the system keyboard through the
 * activity's inputMethodManager. It then opens a SecureKeyboard popup for that field and stores it
 * in popupWindow, where the focus listeners can hide it later. Returning false leaves normal touch
 * handling in place.
 */
package com.bradeno.mfsp;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.bradeno.mfsp.view.SecureKeyboard;

/**
 * 步骤三注册 — 登录密码输入框触摸监听器
 *
 * 触摸登录密码输入框时显示安全键盘。
 */
class Step3KeyboardTouchListener implements View.OnTouchListener {

    private final RegisterActivity_step3 activity;

    Step3KeyboardTouchListener(RegisterActivity_step3 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

            int cur = activity.passwordEdit.getInputType();
            // The input type is set to none only around creating and showing the popup, then
            // restored.
            activity.passwordEdit.setInputType(InputType.TYPE_NULL);
            activity.popupWindow = new SecureKeyboard(
                    activity.activity, activity.passwordEdit, 1, true);
            activity.popupWindow.show();
            activity.passwordEdit.setInputType(cur);

            if (activity.passwordEdit.getText().length() > 0) {
                // Puts the cursor after any text already entered.
                activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
            }
        }
        return false;
    }
}
