/*
 * Loads the current traffic record page off the UI thread, then posts 1 so the handler refreshes
 * the list and closes the progress dialog.
 */
package com.bradeno.mfsp;

class TrafficRecordsLoadThread extends Thread
{
  final TrafficRecordsActivity activity;
  TrafficRecordsLoadThread(TrafficRecordsActivity activity)
  {
    this.activity=activity;
  }
  @Override
  public void run()
  {
    this.activity.loadRecordPage(activity.pageNo);    
    this.activity.handler.sendEmptyMessage(1);
  } 
}
