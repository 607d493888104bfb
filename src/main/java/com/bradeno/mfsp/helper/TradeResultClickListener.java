package com.bradeno.mfsp.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.bradeno.mfsp.R;

class TradeResultClickListener
        implements DialogInterface.OnClickListener
{
    private final Activity activity;

    TradeResultClickListener(Activity paramActivity)
    {
        activity = paramActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        Intent localIntent = new Intent();
        localIntent.putExtra("needRefresh", true);
        localIntent.putExtra("result", activity.getString(R.string.trade_succ));
        activity.setResult(2, localIntent);
        activity.finish();
    }
}
