package com.bradeno.mfsp.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.bradeno.mfsp.R;

/**
 * Success-button handler for the trade result dialog: it gives the caller result code 2 with
 * needRefresh set to true and the trade_succ message, then finishes the host activity.
 */
class TradeResultClickListener
        implements DialogInterface.OnClickListener
{
    private final Activity activity;

    TradeResultClickListener(Activity host)
    {
        activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent();
        intent.putExtra("needRefresh", true);
        intent.putExtra("result", activity.getString(R.string.trade_succ));
        activity.setResult(2, intent);
        activity.finish();
    }
}
