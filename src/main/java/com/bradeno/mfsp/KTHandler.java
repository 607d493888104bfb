/*
 * Main-thread handler for the sign-up operation screen. Threads store text in activity.message and
 * post a code, and this handler shows that text as a dialog or toast, or turns the code into
 * navigation.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class KTHandler extends Handler {
	final UPKTActivity activity;

	KTHandler(UPKTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -4:
				DialogHelper.showContextMessageDialog(activity.activity,
						"系统提示", activity.message);
				break;
			case -2:
				Toast.makeText(activity.activity, activity.message,
						Toast.LENGTH_SHORT).show();
				break;
			case -1:
				DialogHelper.showMessageDialog(activity.activity, "系统提示",
						activity.message, false);
				break;
			// Code 0 is posted by SignInfoThread once cardInfo is set, and it routes by the chosen
			// signStatus.
			case 0:

				activity.navigateByStatus();

				break;
			// Code 1 opens the no-card info screen with type "2" and the current cardInfo.
			case 1:
				Intent intent = new Intent(activity.activity,
						UPNocardInfoActivity.class);
				intent.putExtra("type", "2");
				intent.putExtra("upcardvo", activity.cardInfo);
				activity.startActivity(intent);
				break;
			default:
				break;
			}
		} catch (Exception e) {

		}
	}
}
