/*
 * Click handler that passes straight through to the activity's showExitDialog and carries no view
 * state.
 */
package com.bradeno.mfsp;

import android.view.View;

class RegisterCSBNextClickListener implements View.OnClickListener {
    final RegisterCSBActivity activity;

    RegisterCSBNextClickListener(final RegisterCSBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showExitDialog();
    }
}
