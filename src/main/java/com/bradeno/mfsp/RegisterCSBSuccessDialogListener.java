/*
 * Positive-button handler for the success dialog shown by RegisterCSBHandler case 1. Through the
 * handler's activity field, it opens ActivationActivity and then finishes the registration screen.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterCSBSuccessDialogListener implements DialogInterface.OnClickListener {
    final RegisterCSBHandler handler;

    RegisterCSBSuccessDialogListener(final RegisterCSBHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final Intent intent = new Intent(handler.activity.activity, ActivationActivity.class);
        handler.activity.startActivity(intent);
        handler.activity.finish();
    }
}
