/*
 * Turns codes from GameCardChargeClickListener and ProductListThread into UI on the handler's
 * thread, all showing activity.message. Code -1 shows a modal dialog, -2 a toast, -4 a context
 * dialog, and 0 fills the game spinner once products are loaded.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

/**
 * 游戏点卡充值界面的handler类
 */

class GameCardChargeHandler extends Handler{

	final GameCardChargeActivity activity;

	GameCardChargeHandler(GameCardChargeActivity activity){
		super();
		
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Exceptions raised while showing UI are swallowed, so a failed dialog leaves no trace.
		try{
			switch(msg.what){
			case -1:
				DialogHelper.showMessageDialog(activity.activity, "系统提示", activity.message, false);
				break;
			case -2:
				Toast.makeText(activity.activity, activity.message, Toast.LENGTH_SHORT).show();
				break;
			case -4:
				DialogHelper.showContextMessageDialog(activity.activity, "系统提示", activity.message);
				break;
			case 0:
				activity.initGameSpinner();
				break;
			}
		}
		catch(Exception e){
			
		}
	}
}
