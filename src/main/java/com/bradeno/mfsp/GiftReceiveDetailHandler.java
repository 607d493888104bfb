/*
 * Shows gift accept or reject results from GiftReceiveRequestThread, all reading
 * activity.receiveSay: -1 as a dialog, -2 as a toast, -4 as a context dialog. Code 0 means
 * success. Its dialog's confirm button hands this handler to GiftReceiveSuccessDialogListener,
 * which closes the screen.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

/**
 * 礼金接收或拒收界面的handler类
 */

class GiftReceiveDetailHandler extends Handler{

	final GiftReceiveDetailActivity activity;

	GiftReceiveDetailHandler(GiftReceiveDetailActivity activity){
		super();
		
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try{
			switch(msg.what){
			case -1:
				DialogHelper.showMessageDialog(activity.activity, "接收礼金", activity.receiveSay, false);
				break;
			case -2:
				Toast.makeText(activity.activity, activity.receiveSay, Toast.LENGTH_SHORT).show();
				break;
			case -4:
				DialogHelper.showContextMessageDialog(activity.activity, "系统提示", activity.receiveSay);
				break;
			case 0:
				new AlertDialog.Builder(activity.activity)
				.setMessage(activity.receiveSay)
				.setPositiveButton("确定", new GiftReceiveSuccessDialogListener(this))
				.show();
				break;
			}
		}
		catch(Exception e){
			
		}
	}
}
