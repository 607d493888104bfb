/*
 * Runs on the handler's thread for TradeInfo3LoadMoreThread. Message 1 either reveals newly loaded
 * items by raising the adapter's itemCount or, when nothing new arrived, removes the list footer.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;

class TradeInfo3Handler extends Handler
{
  final TradeInfo3Activity activity;

  TradeInfo3Handler(TradeInfo3Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      // An unchanged size means the last page added nothing, so the footer is dropped to stop
      // further loading.
      if (this.activity.adapter.itemCount < this.activity.items.size())
        this.activity.adapter.itemCount = this.activity.items.size();
      else
        this.activity.listView.removeFooterView(this.activity.footerView);
      this.activity.adapter.notifyDataSetChanged();
      break;
    }
  }
}
