package com.bradeno.mfsp.helper;

import android.content.DialogInterface;

class ExitConfirmClickListener
        implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        SysApplication.getInstance().exitApp();
    }
}
