package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

/**
 * Pays the unpaid order: the merchant payment for its transId, whose result comes back to
 * OrderDetailActivity.onActivityResult as request 1.
 */
class OrderDetailClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PayFeeForMerchantActivity.class);
        intent.putExtra("tn", activity.resultText);
        activity.startActivityForResult(intent, 1);
    }
}
