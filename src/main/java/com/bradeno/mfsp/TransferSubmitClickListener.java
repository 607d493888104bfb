/*
 * Validates the transfer form and, if every check passes, shows a progress dialog and starts
 * TransferRequestThread. Checks run in order, and the first failure shows its toast and stops.
 * Both account fields must be filled, the payee must be exactly 11 characters, and the amount must
 * be present and at least 0.01. The amount must also be within the session balance when that is
 * known, and the payee must differ from the session's own phone number.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;

class TransferSubmitClickListener implements View.OnClickListener {

    final TransferActivity activity;

    TransferSubmitClickListener(TransferActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        String accountOut = activity.nameEdit.getText().toString().trim();
        String accountIn = activity.accountEdit.getText().toString().trim();
        String amout = activity.amountEdit.getText().toString().trim();
        if (accountOut.length() < 1 || accountIn.length() < 1) {
            Toast.makeText(activity.context, activity.context.getString(R.string.transfer_in_emtpy), Toast.LENGTH_SHORT).show();
            return;
        }
        // The length is taken from the raw field text, not the trimmed accountIn, so surrounding
        // spaces count.
        if (activity.accountEdit.getText().length() != 11) {
            Toast.makeText(activity.context, activity.context.getString(R.string.transfer_out_erro), Toast.LENGTH_SHORT).show();
        } else if (amout.equals("")) {
            Toast.makeText(activity.context, activity.context.getString(R.string.transfer_amout_empty), Toast.LENGTH_SHORT).show();
        } else if (Double.parseDouble(amout) < 0.01) {
            Toast.makeText(activity.context, activity.context.getString(R.string.transfer_amout_erro), Toast.LENGTH_SHORT).show();
        } else {
            // The balance check runs only when the session balance is non-null and contains 元;
            // e.g. "100.00元" becomes 100.00, and an amount of 150 is refused.
            if (!(AppConstants.session.getBalance() == null || AppConstants.session.getBalance().indexOf("元") < 0)) {
                String balance = AppConstants.session.getBalance().replace("元", "").trim();
                if (Double.parseDouble(amout) > Double.parseDouble(balance)) {
                    Toast.makeText(activity.context, activity.context.getString(R.string.transfer_amout_bigger), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (accountIn.equals(AppConstants.session.getPhoneNumber())) {
                Toast.makeText(activity.context, activity.context.getString(R.string.transfer_same_account), Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is stored on the activity so TransferHandler can dismiss it when the
            // thread reports back.
            activity.progressDialog = ProgressDialog.show(activity.context, "请稍候", "正在加载中......", true, true);
            new TransferRequestThread(this, accountOut, accountIn, amout).start();
        }
    }
}
