/*
 * Finishes a transfer request on the handler's thread: the progress dialog is dismissed for every
 * message, then -1 shows activity.text in a dialog and 0 opens the web page; other codes do
 * nothing.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;

import com.bradeno.mfsp.helper.DialogHelper;

class TransferHandler extends Handler {

    final TransferActivity activity;

    TransferHandler(TransferActivity ac) {
        activity = ac;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Dismissal comes before the switch so both outcomes clear the spinner.
            activity.progressDialog.dismiss();
            switch (msg.what) {
                default:
                    break;
                case -1:
                    DialogHelper.showMessageDialog(activity.context, "系统提示", activity.text, false);
                    break;
                case 0:
                    activity.showWebPage();
                    break;
            }
        } catch (Exception e) {
        	
        }
    }
}
