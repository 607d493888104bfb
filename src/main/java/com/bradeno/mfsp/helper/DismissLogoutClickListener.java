package com.bradeno.mfsp.helper;

import android.content.DialogInterface;

class DismissLogoutClickListener
        implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.dismiss();
        SysApplication.getInstance().exitApp();
    }
}
