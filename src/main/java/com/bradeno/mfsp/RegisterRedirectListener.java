/*
 * Dialog button handler that opens the user-info registration screen and closes the host's
 * activity.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterRedirectListener implements DialogInterface.OnClickListener {
    final RegisterClickListener01 host;

    RegisterRedirectListener(RegisterClickListener01 host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.host.instance.activity, RegisterUserInfoActivity.class);
        this.host.instance.startActivity(intent);
        // Finishing the host means going back from the new screen does not return to it.
        this.host.instance.finish();
    }
}
