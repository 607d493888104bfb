/*
 * Turns messages from the phone-charge confirm screen into UI actions on the main thread. Code -1
 * shows activity.reserved in a dialog and -2 shows it as a toast, so callers must set reserved
 * first. Code 1 opens SecretKeyActivity for the session's mobile number under request code 2.
 * Other codes are ignored, and any exception is swallowed.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;

class PhoneChargeConfirmHandler extends Handler{
	final PhoneChargeConfirmActivity activity;
	PhoneChargeConfirmHandler(PhoneChargeConfirmActivity activity){
		this.activity = activity;
	}
	public void handleMessage(Message msg) {
		try{
			switch(msg.what){
			case -1:
				DialogHelper.showMessageDialog(activity.activity, "系统提示", activity.reserved, false);
				break;
			case -2:
				Toast.makeText(activity.activity, activity.reserved, Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Intent intent = new Intent(activity.activity, SecretKeyActivity.class);
				intent.putExtra("cusopenmobile", AppConstants.session.getMobile());
				activity.startActivityForResult(intent, 2);
				break;
			default:
				break;
			}
		}catch (Exception e) {}
	}
	
}
