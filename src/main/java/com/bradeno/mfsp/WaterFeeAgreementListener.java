/*
 * Click handler that opens AgreementActivity from the water-fee screen, using the activity field
 * as context and starting it from the activity.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class WaterFeeAgreementListener implements View.OnClickListener {
    final PayWaterFeeActivity activity;

    WaterFeeAgreementListener(PayWaterFeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.activity, AgreementActivity.class);
        this.activity.startActivity(intent);
    }
}
