/*
 * On touch release, hides the system keyboard and opens a SecureKeyboard bound to idNoEdit. The
 * popup is stored on the activity so the focus listener can hide it later.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bradeno.mfsp.view.SecureKeyboard;

class RegisterUserInfoTouchListener implements View.OnTouchListener {
    final RegisterUserInfoActivity activity;

    RegisterUserInfoTouchListener(final RegisterUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) { // 抬起时弹出安全键盘
            final InputMethodManager imm = (InputMethodManager) activity.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
            // The input type is set to TYPE_NULL only while the popup is created and shown, and is
            // then restored to the saved value.
            final int inputBackup = activity.idNoEdit.getInputType();
            activity.idNoEdit.setInputType(InputType.TYPE_NULL);
            activity.popupWindow = new SecureKeyboard(activity.activity, activity.idNoEdit, 3, false);
            activity.popupWindow.show();
            activity.idNoEdit.setInputType(inputBackup);
            if (activity.idNoEdit.getText().length() > 0) {
                activity.idNoEdit.setSelection(activity.idNoEdit.getText().length());
            }
            // Returning false leaves the event to the view's own handling, so the field still
            // receives the touch.
            return false;
        }
        return false;
    }
}
