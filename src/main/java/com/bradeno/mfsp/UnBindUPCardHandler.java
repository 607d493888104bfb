/*
 * Turns message codes from a card-unbinding request into UI feedback: success updates shared
 * session state and closes the activity, while other codes show the activity's pendingCard text.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;

class UnBindUPCardHandler extends Handler
{

	final UnBindUPCardActivity activity;

	UnBindUPCardHandler(UnBindUPCardActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		try {
			switch (msg.what) {
				// On success, bind status becomes "1", the device id is cleared, and the caller
				// receives result code 2.
				case 0:
					AppConstants.session.setBindStatus("1");
					AppConstants.deviceId = "";
					Toast.makeText(activity.activity, "撤销银行卡成功！",
							Toast.LENGTH_SHORT).show();
					Intent result = new Intent();
					activity.activity.setResult(2,result);
					activity.finish();
					break;
				// Codes -4 and -1 share one dialog, and codes not listed do nothing.
				case -4:
				case -1:
					DialogHelper.showMessageDialog(activity.activity,
							"撤销银行卡", activity.pendingCard, false);
					break;
				case 1:
					Toast.makeText(activity.activity, activity.pendingCard,
							Toast.LENGTH_SHORT).show();
					break;
			}
		} catch (Exception ex) {
		}
	}
}
