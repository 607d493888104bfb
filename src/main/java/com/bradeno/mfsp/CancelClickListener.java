/*
 * Dialog button listener for ScanBuyHandler's notice dialog: it dismisses the dialog and then
 * finishes the handler's activity, which closes the screen.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    CancelClickListener(ScanBuyHandler scanbuyhandler) {
        handler = scanbuyhandler;
    }

    final ScanBuyHandler handler;

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        CancelClickListener.this.handler.activity.finish();
    }
}
