/*
 * On finger lift, hides the system keyboard and opens a new SecureKeyboard bound to idNoField. It
 * is stored in activity.keyboard, where KeyboardFocusListener later hides it. Returning false
 * leaves the touch to the field's normal handling.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.bradeno.mfsp.view.SecureKeyboard;

class PassGuardTouchListener implements View.OnTouchListener {
    final ActivationNewActivity activity;

    PassGuardTouchListener(ActivationNewActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            InputMethodManager imm = (InputMethodManager) activity.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            int inputType_temp = activity.idNoField.getInputType();
            // The input type is TYPE_NULL only while the secure keyboard is created and shown,
            // then the saved type is restored.
            activity.idNoField.setInputType(EditorInfo.TYPE_NULL);
            activity.keyboard = new SecureKeyboard(
                    activity.activity, activity.idNoField, 3, false);
            activity.keyboard.show();
            activity.idNoField.setInputType(inputType_temp);

            // Moves the cursor after the last character, e.g. to position 18 for an 18-character
            // ID; skipped when the field is empty.
            if (activity.idNoField.getText().length() > 0) {
                activity.idNoField.setSelection(activity.idNoField.getText().length());
            }
        }
        return false;
    }
}
