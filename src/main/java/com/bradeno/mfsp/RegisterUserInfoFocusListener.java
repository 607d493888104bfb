/*
 * Hides the activity's secure keyboard popup when the watched field loses focus. The null and
 * isShowing checks make this a no-op before any popup exists or after it is already hidden.
 */
package com.bradeno.mfsp;

import android.view.View;

class RegisterUserInfoFocusListener implements View.OnFocusChangeListener {
    final RegisterUserInfoActivity activity;

    RegisterUserInfoFocusListener(final RegisterUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (!hasFocus && null != activity.popupWindow && activity.popupWindow.isShowing()) {
            activity.popupWindow.hide();
        }
    }
}
