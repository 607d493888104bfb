/*
 * On a dialog button press, starts the login screen, using the Activity passed at construction as
 * the Intent's context. It then finishes the held ActivationActivity so that screen leaves the
 * back stack.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ExitToLoginDialogListener implements DialogInterface.OnClickListener {
    final ActivationActivity activity;

    ExitToLoginDialogListener(ActivationActivity activity, Activity paramActivity) {
        this.activity = activity;
        this.context = paramActivity;
    }

    private final Activity context;

    public void onClick(DialogInterface arg0, int arg1) {
        Intent intent = new Intent(this.context, LoginNewActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
