/*
 * Runs on the UI thread and turns result codes into actions on the AA payment screen. -1 shows a
 * dialog and -2 a toast with activity.remark. 0 shows a toast and opens the record screen. 1 fills
 * the bank spinner from activity.users. 3 opens the confirm screen with the transaction map from
 * msg.obj. Senders must set remark before sending -1, -2 or 0; other codes are ignored.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.HashMap;

import com.bradeno.mfsp.helper.DialogHelper;

@SuppressWarnings("unused")
class CopyOfAAPayHandler extends Handler {
	final CopyOfAAPayNewActivity activity;

	CopyOfAAPayHandler(CopyOfAAPayNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -1:
				DialogHelper.showMessageDialog(activity.activity, "AA收款", activity.remark,
						false);
				break;
			case -2:
				Toast.makeText(activity.activity, activity.remark,
						Toast.LENGTH_SHORT).show();
				break;
			case 0:
				Toast.makeText(activity.activity,activity.remark, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(activity.activity, CopyOfAARecordActivity.class);
				// queryType "2" is passed to the record screen, and request code 2 is what the
				// activity receives back in its result callback.
				intent.putExtra("queryType", "2");
				activity.startActivityForResult(intent,2);
				break;
			case 1:
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						activity.activity, R.layout.spinner_item, activity.users);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				activity.bankSpinner.setAdapter(adapter);
				break;
			case 3:
				Intent ii = new Intent();
				ii.setClass(activity.activity, AANewConfirmActivity.class);
				// msg.obj must be a HashMap<String,String>; it travels as the transMap extra.
				ii.putExtra("transMap", (HashMap<String, String>) msg.obj);
				activity.startActivityForResult(ii, 2);
				break;
			}
		} catch (Exception e) {

		}
	}
}
