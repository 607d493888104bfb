/*
 * Dialog button callback that closes the dialog, calls AppCache.refreshBalance, and then ends the
 * credit-card payment screen with result code 1 and an empty intent. PayFeeCreditCardHandler
 * attaches it to the notice it shows for message 1.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

import com.bradeno.mfsp.helper.AppCache;

class CreditCardConfirmListener implements DialogInterface.OnClickListener {
    final PayFeeCreditCardHandler handler;

    CreditCardConfirmListener(final PayFeeCreditCardHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        AppCache.refreshBalance();
        Intent intent = new Intent();
        handler.activity.activity.setResult(1, intent);
        handler.activity.activity.finish();
    }
}
