package com.bradeno.mfsp.helper;

import android.app.Activity;
import android.content.DialogInterface;

class DismissFinishClickListener
        implements DialogInterface.OnClickListener
{
    private final boolean finishOnConfirm;
    private final Activity activity;

    DismissFinishClickListener(boolean paramBoolean, Activity paramActivity)
    {
        finishOnConfirm = paramBoolean;
        activity = paramActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.dismiss();
        if (finishOnConfirm) {
            activity.finish();
        }
    }
}
