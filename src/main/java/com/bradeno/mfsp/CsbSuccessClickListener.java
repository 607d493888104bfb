/*
 * OK-button listener for the payment success dialog. It dismisses the dialog, asks AppCache to
 * refresh the balance, then finishes the payment screen with result code 1 and an Intent carrying
 * no extras.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

import com.bradeno.mfsp.helper.AppCache;

class CsbSuccessClickListener implements DialogInterface.OnClickListener {
	final CsbPayHandler handler;
	
	CsbSuccessClickListener(CsbPayHandler csbPayHandler) {
		handler = csbPayHandler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

	    dialog.dismiss();
	    AppCache.refreshBalance();
	    Intent resultIntent = new Intent();

        this.handler.activity.self.setResult(1, resultIntent);
        this.handler.activity.self.finish();
		 
	}
}
