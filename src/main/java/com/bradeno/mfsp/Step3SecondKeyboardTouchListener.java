/*
 * When the finger lifts over the confirm-password field, hides the system keyboard and replaces
 * popupWindow with a new SecureKeyboard for this field. It uses the same arguments, 1 and true, as
 * the login-password field. Returning false leaves the touch to the field.
 */
package com.bradeno.mfsp;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.bradeno.mfsp.view.SecureKeyboard;

/**
 * 步骤三注册 — 再次输入密码框触摸监听器
 *
 * 触摸再次输入密码框时显示安全键盘。
 */
class Step3SecondKeyboardTouchListener implements View.OnTouchListener {

    private final RegisterActivity_step3 activity;

    Step3SecondKeyboardTouchListener(RegisterActivity_step3 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

            int cur = activity.confirmPasswordEdit.getInputType();
            // The input type is cleared only while the popup is built and shown, then restored.
            activity.confirmPasswordEdit.setInputType(InputType.TYPE_NULL);
            activity.popupWindow = new SecureKeyboard(
                    activity.activity, activity.confirmPasswordEdit, 1, true);
            activity.popupWindow.show();
            activity.confirmPasswordEdit.setInputType(cur);

            // Moves the cursor to the end of any existing text; this is skipped when the field is
            // empty.
            if (activity.confirmPasswordEdit.getText().length() > 0) {
                activity.confirmPasswordEdit.setSelection(
                        activity.confirmPasswordEdit.getText().length());
            }
        }
        return false;
    }
}
