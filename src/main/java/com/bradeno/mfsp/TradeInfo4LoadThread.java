/*
 * Loads the current trade record page off the UI thread, then posts 1 so the handler refreshes the
 * list and closes the progress dialog.
 */
package com.bradeno.mfsp;

class TradeInfo4LoadThread extends Thread
{
  final TradeInfo4Activity activity;

  TradeInfo4LoadThread(TradeInfo4Activity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.loadPage(activity.currentPage);
    this.activity.handler.sendEmptyMessage(1);
  }
}
