/*
 * Background load-more for the traffic record list. It posts 2 to show the footer, fetches the
 * next page if not all totalCount records are loaded, and then always posts 1 to refresh the list.
 */
package com.bradeno.mfsp;

import android.os.Message;

class TrafficRecordsLoadMoreThread extends Thread
{
  final TrafficRecordsActivity activity;

  TrafficRecordsLoadMoreThread(TrafficRecordsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // Sent first so the footer shows while the page request runs.
    this.activity.handler.sendEmptyMessage(2);    
    if (this.activity.records.size() != this.activity.totalCount)
    {
      this.activity.pageNo+= 1;
      this.activity.loadRecordPage(this.activity.pageNo);
    }
    Message message = new Message();
    message.what = 1;
    this.activity.handler.sendMessage(message);
  }
}
