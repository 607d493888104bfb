package com.bradeno.mfsp;

import android.view.View;

/**
 * Holds the activity but takes no action on click.
 */
class OrderDetailClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
