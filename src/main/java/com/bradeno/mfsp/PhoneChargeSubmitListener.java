/*
 * Click handler that forwards straight to the activity's validateAndCharge and adds no checks of
 * its own.
 */
package com.bradeno.mfsp;

import android.view.View;

class PhoneChargeSubmitListener implements View.OnClickListener {
    final PhoneChargeActivity activity;

    PhoneChargeSubmitListener(PhoneChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.validateAndCharge();
    }
}
