/*
 * Applies UI updates for TransToGripayRecordsActivity by message code: 2 adds the footer view, 1
 * dismisses the progress dialog, removes the footer and refreshes the list, -1 toasts errorMessage
 * and closes the screen, -4 shows errorMessage in a dialog. Exceptions in any case are swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class TransToGripayRecordsHandler extends Handler {

    final TransToGripayRecordsActivity activity;

    TransToGripayRecordsHandler(TransToGripayRecordsActivity ac) {
        activity = ac;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                default: {
                    break;
                }
                case -1: {
                    Toast.makeText(activity.activity, activity.errorMessage, Toast.LENGTH_SHORT).show();
                    activity.finish();
                    break;
                }
                case -4: {
                    DialogHelper.showContextMessageDialog(activity.activity, "\u7cfb\u7edf\u63d0\u793a", activity.errorMessage);
                    break;
                }
                case 1: {
                    activity.progressDialog.dismiss();
                    // With no records a toast reports it and the footer stays, since the break
                    // skips the removal below.
                    if (activity.records.size() == 0) {
                        Toast.makeText(activity.activity, "\u6ca1\u6709\u67e5\u8be2\u5230\u8bb0\u5f55\uff01", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // shownCount only grows, e.g. from 20 to 40 after a second page arrives.
                    if (activity.recordAdapter.shownCount < activity.records.size()) {
                        activity.recordAdapter.shownCount = activity.records.size();
                    }
                    activity.listView.removeFooterView(activity.footerLayout);
                    activity.recordAdapter.notifyDataSetChanged();
                    break;
                }
                case 2: {
                    // Checking the footer count first keeps repeated code-2 messages from adding
                    // the footer twice.
                    if (activity.listView.getFooterViewsCount() != 0) break;
                    activity.listView.addFooterView(activity.footerLayout);
                }
            }
        } catch (Exception ex) {
            // empty catch block
        }
    }
}
