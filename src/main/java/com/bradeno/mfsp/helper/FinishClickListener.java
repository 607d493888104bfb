package com.bradeno.mfsp.helper;

import android.app.Activity;
import android.content.DialogInterface;

class FinishClickListener
        implements DialogInterface.OnClickListener
{
    private final Activity activity;

    FinishClickListener(Activity paramActivity)
    {
        activity = paramActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        activity.finish();
    }
}
