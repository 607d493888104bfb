package com.bradeno.mfsp;

import android.os.Message;

class PayPageThread extends Thread {
    final AARecordActivity activity;

    PayPageThread(AARecordActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.payItems.size() != activity.payTotalCount) {
        	activity.payPageNo++;
        	activity.loadRecords(activity.payPageNo, "1");
        }
        Message m = new Message();
        m.what = 1;
        activity.messageHandler.sendMessage(m);
    }
}
