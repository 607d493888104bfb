/*
 * Hides the password keyboard popup that KeyboardTouchListener stores in accountPopup when the
 * field loses focus; a null or hidden popup is left alone.
 */
package com.bradeno.mfsp;

import android.view.View;

class KeyboardFocusListener2 implements View.OnFocusChangeListener {
    final LoginNewActivity activity;

    KeyboardFocusListener2(LoginNewActivity loginNewActivity01) {
        this.activity = loginNewActivity01;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && this.activity.accountPopup != null && this.activity.accountPopup.isShowing()) {
            this.activity.accountPopup.hide();
        }
    }
}
