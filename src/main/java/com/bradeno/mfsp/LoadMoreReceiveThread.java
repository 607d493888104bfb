/*
 * Fetches the next page of received records, type "2", unless all receiveTotalCount items are
 * loaded. It always sends 2 afterward so the list refreshes.
 */
package com.bradeno.mfsp;

import android.os.Message;

class LoadMoreReceiveThread extends Thread {
    final AARecordActivity activity;

    LoadMoreReceiveThread(AARecordActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.receiveItems.size() != activity.receiveTotalCount) {
        	// Advanced before the load, so each call fetches the page after the last one loaded.
        	activity.receivePageNo++;
        	activity.loadRecords(activity.receivePageNo, "2");
        }
        Message m = new Message();
        m.what = 2;
        activity.messageHandler.sendMessage(m);
    }
}
