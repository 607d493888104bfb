/*
 * Maps the codes sent by MyInfoActivity1's background threads to screen updates on the handler's
 * thread. Codes -1 and 0 end a balance refresh, 1 rebuilds the user items after the red envelope
 * list loads, and 2 rebuilds the card items. Exceptions are swallowed without any message.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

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
                // Failure path: hide the progress view, show the refresh button again and toast
                // errorMsg briefly.
                case -1:
                    this.activity.refreshProgress.setVisibility(View.GONE);
                    this.activity.refreshButton.setVisibility(View.VISIBLE);
                    Toast.makeText(this.activity.activity, this.activity.errorMsg, Toast.LENGTH_SHORT).show();
                    return;
                case 0:
                    // This is the success path of the balance refresh: reload the data, restore
                    // the refresh button, rebuild the user items and confirm with a toast.
                    this.activity.loadData();
                    this.activity.refreshProgress.setVisibility(View.GONE);
                    this.activity.refreshButton.setVisibility(View.VISIBLE);
                    this.activity.buildUserItems();
                    Toast.makeText(this.activity.activity, "刷新完成", Toast.LENGTH_SHORT).show();
                    return;
                case 1:
                    this.activity.buildUserItems();
                    return;
                case 2:
                    // CardIdFetcher sends this on every outcome, and RedEnvelopeListThread sends
                    // it when its request fails.
                    this.activity.buildCardItems();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }
}
