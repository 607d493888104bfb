package com.bradeno.mfsp.helper;

import android.content.DialogInterface;

/**
 * Button handler that dismisses the dialog and then exits the whole app through SysApplication.
 */
class DismissLogoutClickListener
        implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        SysApplication.getInstance().exitApp();
    }
}
