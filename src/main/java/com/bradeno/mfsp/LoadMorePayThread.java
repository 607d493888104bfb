/*
 * Fetches the next page of paid records, type "1", unless all payTotalCount items are loaded. It
 * always sends 1 afterward so the list refreshes.
 */
package com.bradeno.mfsp;

import android.os.Message;

class LoadMorePayThread extends Thread {
    final AARecordActivity activity;

    LoadMorePayThread(AARecordActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.payItems.size() != activity.payTotalCount) {
        	// Advanced before the load, so each call fetches the page after the last one loaded.
        	activity.payPageNo++;
        	activity.loadRecords(activity.payPageNo, "1");
        }
        Message m = new Message();
        m.what = 1;
        activity.messageHandler.sendMessage(m);
    }
}
