/*
 * Applies results to the transfer record detail screen on the handler's thread. Message 0 writes
 * msg.obj's text into the receive-count field. Message -4 shows defaultText in a context dialog,
 * and -1 shows it in a plain message dialog.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.bradeno.mfsp.helper.DialogHelper;

class GripayRecordDetailHandler
	extends Handler
{
	final TransferToGripayRecordDetailActivity activity;

	GripayRecordDetailHandler(TransferToGripayRecordDetailActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		try
		{
			switch (msg.what)
			{

			// This case needs a non-null msg.obj, because a null one throws and the catch below
			// drops the update silently.
			case 0:
				((TextView) this.activity
						.findViewById(R.id.transfer_receivecountno))
						.setText(msg.obj.toString());
				break;

			case -4:
				DialogHelper.showContextMessageDialog(
						this.activity.activity, "系统提示",
						this.activity.defaultText);
				break;

			case -1:
				DialogHelper.showMessageDialog(this.activity.activity,
						"系统提示", this.activity.defaultText, false);
				break;
			}
		} catch (Exception e)
		{
		}
	}
}
