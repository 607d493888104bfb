/*
 * Background job for the receive tab: it first posts message 3 to the activity's handler, then
 * loads the current receive page of records with type "2" off the UI thread.
 */
package com.bradeno.mfsp;

class RecordsInitThread extends Thread
{
  final ReceiveTabClickListener host;

  RecordsInitThread(ReceiveTabClickListener host)
  {
    this.host = host;
  }

  @Override
  public void run()
  {
    host.activity.messageHandler.sendEmptyMessage(3);
    host.activity.loadRecords(host.activity.receivePageNo, "2");
  }
}
