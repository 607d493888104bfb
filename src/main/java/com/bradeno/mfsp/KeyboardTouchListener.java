/*
 * On each finger lift over the password field, swaps the system keyboard for a SecureKeyboard
 * popup. The popup is stored in accountPopup, where KeyboardFocusListener2 later hides it.
 */
package com.bradeno.mfsp;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bradeno.mfsp.view.SecureKeyboard;

class KeyboardTouchListener implements View.OnTouchListener {
    final LoginNewActivity activity;

    KeyboardTouchListener(LoginNewActivity loginNewActivity01) {
        this.activity = loginNewActivity01;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This runs once per tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Hide the system keyboard and show the custom password keyboard instead
            ((InputMethodManager) this.activity.activity.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
            // The field's input type is saved, set to TYPE_NULL while the popup is built and
            // shown, then restored, so only the popup window changes.
            int nType = this.activity.pwdEdit.getInputType();
            this.activity.pwdEdit.setInputType(InputType.TYPE_NULL);
            this.activity.accountPopup = new SecureKeyboard(this.activity.activity, this.activity.pwdEdit, 1, true);
            this.activity.accountPopup.show();
            this.activity.pwdEdit.setInputType(nType);
            // Puts the cursor after the existing text; an empty field is skipped.
            if (this.activity.pwdEdit.getText().length() > 0) {
                this.activity.pwdEdit.setSelection(this.activity.pwdEdit.getText().length());
            }
        }
        // Returning false leaves the touch unconsumed, so the EditText still runs its own touch
        // handling.
        return false;
    }
}
