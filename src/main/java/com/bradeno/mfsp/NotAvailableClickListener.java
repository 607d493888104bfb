/*
 * Answers taps on a feature that is not offered yet with a fixed toast message.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.Toast;

class NotAvailableClickListener implements View.OnClickListener {

    final TransferActivity activity;

    NotAvailableClickListener(TransferActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        // A duration of 0 equals Toast.LENGTH_SHORT.
        Toast.makeText(activity.context,
                "此功能因国家金融监管机构正在审批中，将尽快在近期内推出。",
                0).show();
    }
}
