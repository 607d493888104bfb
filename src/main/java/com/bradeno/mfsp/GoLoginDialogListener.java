package com.bradeno.mfsp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class GoLoginDialogListener implements DialogInterface.OnClickListener {
    final ActivationActivity activity;

    GoLoginDialogListener(ActivationActivity activity, Activity paramActivity) {
        this.activity = activity;
        this.context = paramActivity;
    }

    private final Activity context;

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        Intent intent = new Intent(this.context, LoginNewActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
