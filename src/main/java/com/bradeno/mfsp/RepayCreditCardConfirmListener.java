/*
 * Positive-button handler for the repayment confirmation dialog shown by RepayCreditCardHandler
 * case 0. It calls submitRepay on the activity with "affirm".
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class RepayCreditCardConfirmListener implements DialogInterface.OnClickListener {
    final RepayCreditCardHandler handler;

    RepayCreditCardConfirmListener(final RepayCreditCardHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // 点击确定
        handler.activity.submitRepay("affirm");
    }
}
