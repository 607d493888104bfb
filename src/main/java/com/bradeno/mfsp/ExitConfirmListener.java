/*
 * Dialog button listener that finishes the owning handler's SettingActivity, closing the screen
 * rather than just the dialog.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class ExitConfirmListener implements android.content.DialogInterface.OnClickListener{

	final SettingHandler owner;

	ExitConfirmListener(SettingHandler handler){
		this.owner=handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
}
