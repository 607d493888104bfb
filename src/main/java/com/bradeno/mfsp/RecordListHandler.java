/*
 * Main-thread handler for CopyOfAARecordActivity that turns the loader threads' message codes into
 * UI changes. Codes 4 and 3 add the shared footer view to the pay or receive list. Codes 1 and 2
 * remove it, raise that adapter's loadedCount to the item count, refresh the list and dismiss the
 * progress dialog. Code -1 toasts errorMessage, and unknown codes do nothing.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RecordListHandler extends Handler {
	final CopyOfAARecordActivity activity;

	RecordListHandler(CopyOfAARecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Any exception is swallowed, so a step that fails skips the steps after it in that case
		// without notice.
		try
		{
			switch (msg.what)
			{
			case -1:
			{
				Toast.makeText(activity.activity, activity.errorMessage,
						Toast.LENGTH_SHORT).show();
				break;
			}
			case 1:
			{
				// loadedCount only grows: with 20 loaded and 30 items it becomes 30, but with 30
				// loaded and 20 items it stays 30.
				if (activity.payAdapter.loadedCount < activity.payItems.size())
					activity.payAdapter.loadedCount = activity.payItems.size();
				// One footerView object serves both lists, so it is removed once a load finishes.
				activity.payList
						.removeFooterView(activity.footerView);
				activity.payAdapter.notifyDataSetChanged();
				// Dismissing comes after the refresh, so the list is updated even if the dialog
				// call throws.
				activity.progressDialog.dismiss();
				break;
			}
			case 2:
			{
				if (activity.receiveAdapter.loadedCount < activity.receiveItems
						.size())
					activity.receiveAdapter.loadedCount = activity.receiveItems
							.size();
				activity.receiveList
						.removeFooterView(activity.footerView);
				activity.receiveAdapter.notifyDataSetChanged();
				activity.progressDialog.dismiss();
				break;
			}
			case 3:
			{
				// The footer-count check stops the footer being added twice when several loads
				// start in a row.
				if (activity.receiveList.getFooterViewsCount() == 0)
					activity.receiveList
							.addFooterView(activity.footerView);
				break;
			}
			case 4:
			{
				if (activity.payList.getFooterViewsCount() == 0)
					activity.payList.addFooterView(activity.footerView);
				break;
			}
			}
		}
		catch (Exception ie)
		{
		}
	}
}
