package com.bradeno.mfsp.helper;

import android.content.DialogInterface;

/**
 * Confirm-button handler for the exit dialog; any click exits the app through SysApplication.
 */
class ExitConfirmClickListener
        implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        SysApplication.getInstance().exitApp();
    }
}
