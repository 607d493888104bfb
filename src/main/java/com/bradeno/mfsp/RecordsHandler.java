/*
 * Applies record-screen updates from the loading threads on the handler's thread. Message 2 adds
 * the footer, and 1 closes the progress dialog and then either shows a no-records toast or raises
 * loadedCount, removes the footer and refreshes the list. Message -4 shows errorMessage in a
 * dialog, and -1 shows it in a toast and finishes the screen.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class RecordsHandler
	extends Handler
{
	final TransferRecordsActivity activity;

	RecordsHandler(TransferRecordsActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		try
		{
			switch (msg.what)
			{
			case 2:
				// The count check stops a second load from adding the footer twice.
				if (this.activity.tradeList.getFooterViewsCount() == 0)
					this.activity.tradeList
							.addFooterView(this.activity.footerLayout);
				break;
			case -4:
				DialogHelper.showContextMessageDialog(
						this.activity.activity, "系统提示",
						this.activity.errorMessage);
				break;
			case -1:
				Toast.makeText(this.activity.activity,
						this.activity.errorMessage, Toast.LENGTH_SHORT).show();
				this.activity.finish();
				break;
			case 1:
				this.activity.progressDialog.dismiss();
				if (this.activity.records.size() == 0)
				{
					Toast.makeText(this.activity.activity,
							"没有查询到记录！", Toast.LENGTH_SHORT).show();
					break;
				}
				// loadedCount is only ever raised here, so a value of 20 stays 20 when records
				// shrink to 15.
				if (this.activity.adapter.loadedCount < this.activity.records
						.size())
					this.activity.adapter.loadedCount = this.activity.records
							.size();
				this.activity.tradeList
						.removeFooterView(this.activity.footerLayout);
				this.activity.adapter.notifyDataSetChanged();
				break;
			}
		} catch (Exception e)
		{
		}
	}
}
