package com.bradeno.mfsp.helper;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Button handler that always dismisses the dialog and finishes the host activity only when the
 * flag given at construction is true.
 */
class DismissFinishClickListener
        implements DialogInterface.OnClickListener
{
    private final boolean finishOnConfirm;
    private final Activity activity;

    DismissFinishClickListener(boolean shouldFinish, Activity host)
    {
        finishOnConfirm = shouldFinish;
        activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        if (finishOnConfirm) {
            activity.finish();
        }
    }
}
