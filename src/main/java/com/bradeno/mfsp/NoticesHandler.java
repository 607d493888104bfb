/*
 * Handles NoticesActivity's codes on the handler's thread, with the filter field carrying the
 * message text for the error codes. Code -2 shows that text in a dialog, and -1 toasts it and
 * closes the screen. Code 2 adds footerLayout to the list, and code 1 removes it and refreshes the
 * list after the notices change. Exceptions are dropped.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class NoticesHandler extends Handler {
    final NoticesActivity activity;

    NoticesHandler(NoticesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case -2:
                    DialogHelper.showMessageDialog(this.activity.activity, "系统提示", this.activity.filter, false);
                    return;
                case -1:
                    Toast.makeText(this.activity.activity, this.activity.filter, Toast.LENGTH_SHORT).show();
                    this.activity.finish();
                    return;
                case 1:
                    // Here loadedCount is only raised, never lowered, to match the notice count.
                    if (this.activity.adapter.loadedCount < this.activity.notices.size()) {
                        this.activity.adapter.loadedCount = this.activity.notices.size();
                    }
                    this.activity.listView.removeFooterView(this.activity.footerLayout);
                    this.activity.adapter.notifyDataSetChanged();
                    return;
                case 2:
                    // Adding only when no footer exists keeps repeated 2 messages from stacking
                    // several footers.
                    if (this.activity.listView.getFooterViewsCount() == 0) {
                        this.activity.listView.addFooterView(this.activity.footerLayout);
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }
}
