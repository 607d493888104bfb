package com.bradeno.mfsp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ReturnToLoginDialogListener implements DialogInterface.OnClickListener {
    final ActivationActivity activity;

    ReturnToLoginDialogListener(ActivationActivity activity, Activity paramActivity) {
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
