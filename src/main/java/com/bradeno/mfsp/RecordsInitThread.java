package com.bradeno.mfsp;

class RecordsInitThread extends Thread
{
  final AARecordFlipListener host;

  RecordsInitThread(AARecordFlipListener host)
  {
    this.host = host;
  }

  @Override
  public void run()
  {
    host.activity.handler.sendEmptyMessage(3);
    host.activity.loadRecords(host.activity.queryParam, "2");
  }
}
