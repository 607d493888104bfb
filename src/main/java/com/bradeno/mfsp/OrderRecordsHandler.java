/*
 * Maps OrderRecordsActivity's message codes to UI work on the handler's thread. Code -1 shows the
 * text in query as a dialog, 0 starts loadRecords, and 1 attaches the loaded records to the list.
 * Exceptions are dropped.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;

import com.bradeno.mfsp.helper.DialogHelper;

class OrderRecordsHandler extends Handler {
    final OrderRecordsActivity activity;

    OrderRecordsHandler(OrderRecordsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case -1:
                    DialogHelper.showMessageDialog(this.activity.activity, "系统提示", this.activity.query, true);
                    return;
                case 0:
                    this.activity.loadRecords();
                    return;
                case 1:
                    // A new adapter is built on every 1, so the list shows the activity's current
                    // data.
                    OrderRecordsAdapter adapter = new OrderRecordsAdapter(this.activity);
                    this.activity.listView.setAdapter(adapter);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }
}
