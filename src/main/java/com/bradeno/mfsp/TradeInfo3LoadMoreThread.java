/*
 * Loads the next page of the trade detail list in the background. If the item count has not
 * reached totalCount, it advances currentPage and calls loadPage. It then always sends message 1,
 * so the handler can update the count or remove the footer.
 */
package com.bradeno.mfsp;

import android.os.Message;

class TradeInfo3LoadMoreThread extends Thread
{
  final TradeInfo3Activity activity;

  TradeInfo3LoadMoreThread(TradeInfo3Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // The test is inequality, not less-than; an item count above totalCount would keep advancing
    // pages.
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
