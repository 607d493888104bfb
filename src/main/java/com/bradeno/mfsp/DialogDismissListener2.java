/*
 * Dialog button listener whose only action is to dismiss its own dialog, leaving the settings
 * screen open.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class DialogDismissListener2 implements android.content.DialogInterface.OnClickListener{

	final SettingHandler owner;

	DialogDismissListener2(SettingHandler handler){
		this.owner=handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
