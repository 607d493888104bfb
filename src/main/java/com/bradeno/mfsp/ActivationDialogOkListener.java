/*
 * Handles the OK button of the centered dialog from the handler's case 0: it dismisses it, starts
 * the login screen and finishes the activation screen, so back does not return there.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

class ActivationDialogOkListener implements DialogInterface.OnClickListener {
    final ActivationMessageHandler handler;

    ActivationDialogOkListener(ActivationMessageHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
        Intent intent = new Intent(handler.activity.activity, LoginNewActivity.class);
        handler.activity.startActivity(intent);
        handler.activity.finish();
    }
}
