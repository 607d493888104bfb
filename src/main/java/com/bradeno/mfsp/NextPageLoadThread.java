/*
 * Fetches the next records page off the UI thread: message 2 goes out first, pageNo is advanced
 * and loaded only while fewer records than totalCount are held, and message 1 is sent either way.
 */
package com.bradeno.mfsp;

import android.os.Message;

class NextPageLoadThread extends Thread {

    final TransToGripayRecordsActivity activity;

    NextPageLoadThread(TransToGripayRecordsActivity ac) {
        activity = ac;
    }

    @Override
    public void run() {
        Message msg;
        activity.handler.sendEmptyMessage(2);
        // Once records.size() equals totalCount, e.g. 40 of 40, pageNo stays put and only the
        // finishing message is sent.
        if (activity.records.size() != activity.totalCount) {
            activity.pageNo = activity.pageNo + 1;
            activity.loadRecordPage(activity.pageNo, activity.unusedText);
        }
        msg = new Message();
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }
}
