/*
 * Dialog button handler that closes the dialog first and then finishes RegisterCSBActivity, which
 * ends that screen.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class DismissAndFinishListener2 implements DialogInterface.OnClickListener {
    final RegisterCSBActivity activity;

    DismissAndFinishListener2(final RegisterCSBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
