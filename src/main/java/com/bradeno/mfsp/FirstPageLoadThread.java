/*
 * Loads the current records page off the UI thread, sending message 2 through the activity's
 * handler before the load and message 1 after it.
 */
package com.bradeno.mfsp;

class FirstPageLoadThread extends Thread {

    final TransToGripayRecordsActivity activity;

    FirstPageLoadThread(TransToGripayRecordsActivity ac) {
        activity = ac;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(2);
        activity.loadRecordPage(activity.pageNo, activity.unusedText);
        activity.handler.sendEmptyMessage(1);
    }
}
