/*
 * When the finger lifts over the ID-number field, hides the system keyboard and shows a
 * SecureKeyboard popup bound to that field. The popup is kept in the activity's popupWindow.
 * Returning false lets the field still handle the touch in the usual way.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bradeno.mfsp.view.SecureKeyboard;

/**
 * 步骤二注册 — 身份证输入框触摸监听器
 *
 * 触摸身份证输入框时显示安全键盘。
 */
class Step2KeyboardTouchListener implements View.OnTouchListener {

    private final RegisterActivity_step2 activity;

    Step2KeyboardTouchListener(RegisterActivity_step2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (ev.getAction() == android.view.MotionEvent.ACTION_UP) {
            InputMethodManager imm = (InputMethodManager)
                    activity.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            int cur = activity.idNoEdit.getInputType();
            // The input type is cleared only while the popup is built and shown, then restored, so
            // the field keeps its own type afterwards.
            activity.idNoEdit.setInputType(InputType.TYPE_NULL);
            activity.popupWindow = new SecureKeyboard(
                    activity.activity, activity.idNoEdit, 3, false);
            activity.popupWindow.show();
            activity.idNoEdit.setInputType(cur);

            // Moves the cursor to the end of any existing text; this is skipped when the field is
            // empty.
            if (activity.idNoEdit.getText().length() > 0) {
                activity.idNoEdit.setSelection(activity.idNoEdit.getText().length());
            }
        }
        return false;
    }
}
