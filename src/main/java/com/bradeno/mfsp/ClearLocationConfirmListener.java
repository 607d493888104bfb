/*
 * Runs when the clear-location dialog's positive button is pressed: it closes the dialog first and
 * then asks the owning listener's SettingActivity to clear the location.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class ClearLocationConfirmListener implements android.content.DialogInterface.OnClickListener{
	
	final ClearLocationClickListener owner;
	
	ClearLocationConfirmListener(ClearLocationClickListener clearLocationClickListener){
		this.owner = clearLocationClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.clearLocation();
	}
}
