/*
 * Background loader that fills the recharge screen's bank list from AppCache and reports back
 * through the activity's handler. It stores the list in activity.bankList before posting message
 * 1, because UpChargeHandler reads that field when it builds the bank spinner. On failure it
 * stores a text in activity.message and posts -1, which UpChargeHandler shows in a message dialog.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.ErrorMessages;

class BankListThread extends Thread {
    final UpChargeActivity activity;

    BankListThread(UpChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Assigned before the message is sent so the handler never sees a stale list.
            activity.bankList = AppCache.getCardOpenBankList();
            activity.progressDialog.dismiss();
            activity.handler.sendEmptyMessage(1);
        } catch (Exception ex) {
            activity.progressDialog.dismiss();
            // The failure text is the string resource followed by ErrorMessages' text for the
            // exception.
            activity.message = activity.activity
                    .getString(R.string.get_banllist_erro)
                    + ErrorMessages
                    .getExceptionMessage(activity.activity, ex);
            activity.handler.sendEmptyMessage(-1);
        }
    }
}
