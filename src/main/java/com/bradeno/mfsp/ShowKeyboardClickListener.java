/*
 * Moves focus to regLayout first, then asks the activity's helper to show its keyboard for the
 * card number field.
 */
package com.bradeno.mfsp;

import android.view.View;

class ShowKeyboardClickListener implements View.OnClickListener {
    final RegisterCSBActivity activity;

    ShowKeyboardClickListener(final RegisterCSBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.regLayout.requestFocus();
        activity.helper.showKeyboard(activity.cardNoEdit, false);
    }
}
