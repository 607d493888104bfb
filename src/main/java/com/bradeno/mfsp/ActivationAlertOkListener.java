/*
 * Handles the OK button of the non-cancelable activation alert from the handler's -3 case: it
 * dismisses the dialog, opens the login screen, then finishes the activation screen.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

class ActivationAlertOkListener implements DialogInterface.OnClickListener {
    final ActivationMessageHandler handler;

    ActivationAlertOkListener(ActivationMessageHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(handler.activity.activity, LoginNewActivity.class);
        handler.activity.startActivity(intent);
        handler.activity.finish();
    }
}
