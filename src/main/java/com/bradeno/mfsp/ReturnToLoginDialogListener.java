/*
 * When a dialog button is pressed, starts the login screen with the stored Activity as the
 * Intent's context. It then finishes the ActivationActivity so it is removed from the back stack.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ReturnToLoginDialogListener implements DialogInterface.OnClickListener {
    final ActivationActivity activity;

    ReturnToLoginDialogListener(ActivationActivity activity, Activity context) {
        this.activity = activity;
        this.context = context;
    }

    private final Activity context;

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.context, LoginNewActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
