/*
 * Main-thread handler for UPPayActivity. It turns the codes posted by UPPayThread and
 * TradeCancelDialogListener into UI actions. Code 0 returns payNote and payTag to the caller and
 * finishes. Codes -1 and -4 show payTag in two kinds of dialog, and 1 shows it as a toast. Other
 * codes do nothing, and any exception during handling is caught and dropped.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class UPPayHandler extends Handler
{
	final UPPayActivity activity;

	UPPayHandler(UPPayActivity activity)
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
				// Both success and cancel take this path with RESULT_OK. The caller tells them
				// apart by the "result" and "resCode" extras.
				case 0:
					Intent result = new Intent();
					result.putExtra("resCode", activity.payNote);
					result.putExtra("result", activity.payTag);
					activity.setResult(Activity.RESULT_OK, result);
					activity.finish();
					break;
				case -1:
					DialogHelper.showMessageDialog(activity.activity,
							"系统提示", activity.payTag, false);
					break;
				case -4:
					DialogHelper.showContextMessageDialog(activity.activity,
							"系统提示", activity.payTag);
					break;
				case 1:
					Toast.makeText(activity.activity, activity.payTag,
							Toast.LENGTH_SHORT).show();
					break;
			}
		}
		catch (Exception ex)
		{
		}
	}
}
