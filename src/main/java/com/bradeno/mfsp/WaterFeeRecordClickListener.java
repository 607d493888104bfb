/*
 * Opens PayFeeRecordActivity from the water-fee screen with feetype 93, started for a result under
 * request code 2, which the activity's result callback receives.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class WaterFeeRecordClickListener implements View.OnClickListener {
    final PayWaterFeeActivity activity;

    WaterFeeRecordClickListener(PayWaterFeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity.activity, PayFeeRecordActivity.class);
        intent.putExtra("feetype", "93");
        this.activity.startActivityForResult(intent, 2);
    }
}
