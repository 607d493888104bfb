package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Runs on the thread that created it and applies results posted by the MyInfoActivity1 worker
 * threads.
 */
class MyInfoHandler extends Handler {
    final MyInfoActivity1 activity;

    MyInfoHandler(MyInfoActivity1 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                // Failure path: hide the progress view (8 is GONE), show the refresh button again
                // (0 is VISIBLE) and toast errorMsg briefly.
                case -1:
                    this.activity.refreshProgress.setVisibility(8);
                    this.activity.refreshButton.setVisibility(0);
                    Toast.makeText(this.activity.activity, this.activity.errorMsg, 0).show();
                    return;
                case 0:
                    // Data is reloaded before the user items are rebuilt from it.
                    this.activity.loadData();
                    this.activity.refreshProgress.setVisibility(8);
                    this.activity.refreshButton.setVisibility(0);
                    this.activity.buildUserItems();
                    Toast.makeText(this.activity.activity, "刷新完成", 0).show();
                    return;
                case 1:
                    this.activity.buildUserItems();
                    return;
                case 2:
                    this.activity.buildCardItems();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }
}
