/*
 * Turns worker results for AAPayNewActivity into UI on the main thread: text from activity.message
 * as a toast or dialog, a success toast followed by the records screen, a rebuilt spinner, or the
 * confirm screen.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.HashMap;

import com.bradeno.mfsp.helper.DialogHelper;

class PayNewHandler extends Handler {
	final AAPayNewActivity activity;
	
	PayNewHandler(AAPayNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any exception in a case is swallowed, so a failing message leaves the screen as it was.
		try {
			switch (msg.what) {
			case -2:
				Toast.makeText(activity.activity, activity.message, Toast.LENGTH_SHORT).show();
				break;
			case -1:
				DialogHelper.showMessageDialog(activity.activity, "AA收款", activity.message, false);
				break;
			case 0:
				Toast.makeText(activity.activity, activity.message, Toast.LENGTH_SHORT).show();
				Intent recordIntent = new Intent();
				recordIntent.setClass(activity.activity, AARecordActivity.class);
				recordIntent.putExtra("queryType", "2");
				activity.startActivityForResult(recordIntent, 2);
				break;
			case 1:
				// Rebinds bankSpinner to a new adapter over selectedUsers, so that list must be
				// filled before what 1 is sent.
				ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(activity.activity, R.layout.spinner_item, activity.selectedUsers);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				activity.bankSpinner.setAdapter(adapter);
				break;
			case 3:
				Intent confirmIntent = new Intent();
				confirmIntent.setClass(activity.activity, AANewConfirmActivity.class);
				// Expects obj to be the transfer HashMap; another type makes the cast throw, which
				// the catch absorbs.
				confirmIntent.putExtra("transMap", (HashMap<Object, Object>) msg.obj);
				activity.startActivityForResult(confirmIntent, 2);
				break;
			}
		} catch (Exception e) {
		}
	}
}
