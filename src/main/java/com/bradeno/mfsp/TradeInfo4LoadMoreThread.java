/*
 * Background job for the trade record list's load-more. It posts 2 to show the footer, fetches the
 * next page if not all totalCount items are loaded, and then posts 1 to refresh the list.
 */
package com.bradeno.mfsp;

import android.os.Message;

class TradeInfo4LoadMoreThread extends Thread
{
  final TradeInfo4Activity activity;

  TradeInfo4LoadMoreThread(TradeInfo4Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // Sent before loading so the footer appears while the page request runs.
    this.activity.handler.sendEmptyMessage(2);
    if (this.activity.items.size() != this.activity.totalCount)
    {
      this.activity.currentPage += 1;
      this.activity.loadPage(this.activity.currentPage);
    }
    Message message = new Message();
    message.what = 1;
    this.activity.handler.sendMessage(message);
  }
}
