/*
 * Reacts on the handler's thread for the traffic record list. Code 1 refreshes the list and
 * dismisses the progress dialog, 2 adds the footer once, -1 toasts errorMessage and closes the
 * screen, and -4 shows errorMessage in a dialog. Exceptions are swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class TrafficRecordsHandler extends Handler
{
  final TrafficRecordsActivity activity;
  TrafficRecordsHandler (TrafficRecordsActivity activity)
  {
    this.activity=activity;
  }
  @Override
  public void handleMessage(Message msg)
  {
    try
    {
      switch (msg.what)
      {
      case 1:
        // The count is only raised, never lowered; the adapter itself counts records directly.
        if (this.activity.recordAdapter.itemCount < this.activity.records.size())
          this.activity.recordAdapter.itemCount = this.activity.records.size();
        this.activity.recordAdapter.notifyDataSetChanged();
        this.activity.progressDialog.dismiss();
        break;
      case 2:
        // Guarding on the footer count means repeated load-more runs add the footer only once.
        if (this.activity.recordListView.getFooterViewsCount() == 0)
        {
          this.activity.recordListView.addFooterView(this.activity.footerLayout);
        }
        break;
      // Closing the activity after the toast means a -1 error ends this screen.
      case -1:
        Toast.makeText(this.activity.activity, this.activity.errorMessage, Toast.LENGTH_SHORT).show();
        this.activity.finish();
        break;
      case -4:
        DialogHelper.showContextMessageDialog(this.activity.activity, "系统提示",
            this.activity.errorMessage);
        break;
      }
    }
    catch (Exception ex)
    {}
  }
}
