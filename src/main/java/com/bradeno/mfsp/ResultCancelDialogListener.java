/*
 * Dismisses the dialog and finishes the host handler's activity with result code 5 and an empty
 * Intent, so the calling screen receives 5 as its result code.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

class ResultCancelDialogListener implements DialogInterface.OnClickListener {
    final AANewConfirmHandler host;

    ResultCancelDialogListener(AANewConfirmHandler host) {
        this.host = host;
    }

    public void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
        Intent intent = new Intent();
        host.activity.setResult(5,
                intent);
        host.activity.finish();
    }
}
