package com.bradeno.mfsp;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bradeno.mfsp.view.SecureKeyboard;

class KeyboardTouchListener implements View.OnTouchListener {
    final LoginNewActivity01 activity;

    KeyboardTouchListener(LoginNewActivity01 loginNewActivity01) {
        this.activity = loginNewActivity01;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 1 is ACTION_UP, so this runs once per tap.
        if (event.getAction() == 1) {
            // Hide the system keyboard and show the custom password keyboard instead
            ((InputMethodManager) this.activity.activity.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
            // The field's input type is saved and set to 0 while the SecureKeyboard is created and
            // shown, then restored.
            int nType = this.activity.passwordEdit.getInputType();
            this.activity.passwordEdit.setInputType(0);
            this.activity.menuDialog = new SecureKeyboard(this.activity.activity, this.activity.passwordEdit, 1, true);
            this.activity.menuDialog.show();
            this.activity.passwordEdit.setInputType(nType);
            // Puts the cursor after any existing text.
            if (this.activity.passwordEdit.getText().length() > 0) {
                this.activity.passwordEdit.setSelection(this.activity.passwordEdit.getText().length());
            }
        }
        // Returning false leaves the touch to the view's normal handling.
        return false;
    }
}
