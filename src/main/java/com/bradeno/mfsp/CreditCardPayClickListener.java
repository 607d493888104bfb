/*
 * Click listener whose only job is to forward a view click to the credit-card payment screen's
 * submitPayment method.
 */
package com.bradeno.mfsp;

import android.view.View;

class CreditCardPayClickListener implements View.OnClickListener {

    final PayFeeForCreditCardActivity activity;

    CreditCardPayClickListener(PayFeeForCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPayment();
    }
}
