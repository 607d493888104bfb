package com.bradeno.mfsp;

import android.view.View;

class KeyboardFocusListener2 implements View.OnFocusChangeListener {
    final LoginNewActivity01 activity;

    KeyboardFocusListener2(LoginNewActivity01 loginNewActivity01) {
        this.activity = loginNewActivity01;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Hides the secure keyboard when the password field loses focus. It is null until the
        // first tap creates it.
        if (!hasFocus && this.activity.menuDialog != null && this.activity.menuDialog.isShowing()) {
            this.activity.menuDialog.hide();
        }
    }
}
