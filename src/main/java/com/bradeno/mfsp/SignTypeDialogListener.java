/*
 * Handles the continue button of the reminder dialog that SignTypeMessageHandler builds. It closes
 * the dialog, reads menuid from the menu JSON, and opens AlipayKTActivity for 210122 or
 * UPKTActivity for 210121.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**提醒对话框继续按钮事件*/
class SignTypeDialogListener implements DialogInterface.OnClickListener {
	final SignTypeMessageHandler parentHandler;
	private final JSONObject menuInfo;

	SignTypeDialogListener(SignTypeMessageHandler hander,JSONObject info) {
		parentHandler=hander;
		menuInfo=info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is closed first, so it is gone even when nothing opens afterwards.
		dialog.dismiss();
    	Intent intent;
        try{
        	// A missing or non-numeric menuid, or any other id, is swallowed and opens nothing.
        	switch(Integer.parseInt(menuInfo.getString("menuid"))){
	        	case 210122://支付宝
	        		intent = new Intent(parentHandler.activity.activity, AlipayKTActivity.class);
	        		parentHandler.activity.startActivity(intent);
	        		break;
	        	case 210121://银联
	        		intent = new Intent(parentHandler.activity.activity, UPKTActivity.class);
	        		parentHandler.activity.startActivity(intent);
	        		break;
	        	}
        }catch(NumberFormatException ex){
        }catch (JSONException e) {
		}
	}
}
