/*
 * Click handler that opens AgreementActivity from the power-fee screen, building the intent from
 * the activity's context field and starting it from that activity.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class AgreementClickListener2 implements View.OnClickListener {
    final PayPowerFeeActivity activity;

    AgreementClickListener2(PayPowerFeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.context, AgreementActivity.class);
        this.activity.startActivity(intent);
    }
}
