/*
 * Hides the secure keyboard when the watched field loses focus. The null check covers a keyboard
 * that was never created, and gaining focus does nothing.
 */
package com.bradeno.mfsp;

import android.view.View;

class KeyboardFocusListener implements View.OnFocusChangeListener {
    final ActivationNewActivity activity;

    KeyboardFocusListener(ActivationNewActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if ((activity.keyboard != null)
                    && (activity.keyboard.isShowing())) {
                activity.keyboard.hide();
            }
        }
    }
}
