/*
 * Reacts on the handler's thread to the trade record loaders. The codes are -1 to toast the error
 * and close, -4 for an error dialog, 1 to refresh the list and dismiss the progress dialog, and 2
 * to add the footer. Any exception thrown here is swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class TradeInfo4Handler extends Handler
{
  final TradeInfo4Activity activity;

  TradeInfo4Handler(TradeInfo4Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    try
    {
      switch (msg.what)
      {
      // The message shown comes from activity.errorMessage, which the sender must set before
      // posting -1 or -4.
      case -1:
        Toast.makeText(this.activity.activity, this.activity.errorMessage,Toast.LENGTH_SHORT).show();
        this.activity.finish();
        break;
      case -4:
        DialogHelper.showContextMessageDialog(this.activity.activity, "系统提示",
            this.activity.errorMessage);
        break;
      case 1:
        if (this.activity.adapter.itemCount < this.activity.items.size())
          this.activity.adapter.itemCount = this.activity.items.size();
        this.activity.adapter.notifyDataSetChanged();
        // Dismissing here means every load that ends with message 1 also closes the progress
        // dialog.
        this.activity.progressDialog.dismiss();
        break;
      case 2:
        // Checking the footer count keeps the footer from being added twice when several load-more
        // runs post 2.
        if (this.activity.listView.getFooterViewsCount() == 0)
        {
          this.activity.listView.addFooterView(this.activity.footerView);
        }
        break;
      }
    }
    catch (Exception ex)
    {
    }
  }
}
