/*
 * Shows SendGiftConfirmActivity's tipMessage on the handler's thread. Message -1 opens a message
 * dialog with the gift caption as title, -2 shows a short toast, and other codes are ignored.
 * Exceptions raised while showing them are swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class SendGiftConfirmHandler extends Handler{
	
	final SendGiftConfirmActivity activity;
	
	SendGiftConfirmHandler(SendGiftConfirmActivity sendGiftConfirmActivity){
		this.activity = sendGiftConfirmActivity;
	}
	
	@Override
	public void handleMessage(Message msg){
		try{
			switch(msg.what){
			case -1:
				DialogHelper.showMessageDialog(
						activity.activity,
						"礼尚往来", activity.tipMessage, false);
				break;
			case -2:
				Toast.makeText(activity.activity, activity.tipMessage,Toast.LENGTH_SHORT).show();
			default:
				break;
			}
		}catch(Exception e){
		}
	}
}
