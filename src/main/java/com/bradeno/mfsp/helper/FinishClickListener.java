package com.bradeno.mfsp.helper;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Button handler that only finishes the host activity, keeping whatever result was already set;
 * the trade result dialog uses it for its failure button.
 */
class FinishClickListener
        implements DialogInterface.OnClickListener
{
    private final Activity activity;

    FinishClickListener(Activity host)
    {
        activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
