/*
 * Confirms a successful gift receive. It dismisses the dialog, sets result code 3 with an empty
 * intent and finishes, so the calling screen gets the outcome in its result callback.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 礼金接收成功后点击确定事件
 */

class GiftReceiveSuccessDialogListener implements DialogInterface.OnClickListener{

	final GiftReceiveDetailHandler handler;
	
	GiftReceiveSuccessDialogListener(GiftReceiveDetailHandler handler){
		this.handler = handler;
	}
	
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		
		Intent intent = new Intent();
		
		handler.activity.setResult(3, intent);
		handler.activity.finish();
	}
}
