/*
 * Turns message -1 into a message dialog with the system-notice title and SetPasswordActivity's
 * tipMessage. Every other code is ignored, and any exception while showing the dialog is
 * swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;

import com.bradeno.mfsp.helper.DialogHelper;

class SetPasswordHandler extends Handler{
	
	final SetPasswordActivity activity;

	SetPasswordHandler(SetPasswordActivity setPasswordActivity){
		this.activity = setPasswordActivity;
	}
	
	@Override
	public void handleMessage(Message msg){
		try{
			switch(msg.what){
			case -1:
				DialogHelper.showMessageDialog(
						activity.activity, "系统提示", activity.tipMessage, false);
				break;
			default:
				break;
			}
		}catch(Exception e){
		}
	}
}
