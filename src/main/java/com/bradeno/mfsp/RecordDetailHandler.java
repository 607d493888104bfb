package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.bradeno.mfsp.helper.DialogHelper;

/**
 * Updates the record detail screen. 0 shows recordItem.getDetailFour() as the status, -4 and -1 show
 * orderDesc in a dialog, and other codes are ignored.
 */
class RecordDetailHandler
	extends Handler
{
	final TransferRecordDetailActivity activity;

	RecordDetailHandler(TransferRecordDetailActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		try
		{
			switch (msg.what)
			{

			case 0:
				((TextView) this.activity
						.findViewById(R.id.transfer_transorderdesc))
						.setText(this.activity.recordItem.getDetailFour());
				break;

			case -4:
				DialogHelper.showContextMessageDialog(
						this.activity.activity, "系统提示",
						this.activity.orderDesc);
				break;

			case -1:
				DialogHelper.showMessageDialog(this.activity.activity,
						"系统提示", this.activity.orderDesc, false);
				break;
			}
		} catch (Exception e)
		{
		}
	}
}
