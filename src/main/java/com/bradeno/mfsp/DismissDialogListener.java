/*
 * Dialog button callback that only dismisses the dialog. PayFeeCreditCardHandler uses it for the
 * non-cancelable notice it shows on message -4.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

    final PayFeeCreditCardHandler handler;

    DismissDialogListener(final PayFeeCreditCardHandler handler) {
        this.handler = handler;
    }
}
