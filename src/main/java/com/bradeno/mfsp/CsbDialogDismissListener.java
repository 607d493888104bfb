/*
 * Dialog button listener that just dismisses the dialog whose button was pressed, leaving the
 * payment screen open.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class CsbDialogDismissListener implements DialogInterface.OnClickListener {
	final CsbPayHandler handler;
	
	CsbDialogDismissListener(CsbPayHandler csbPayHandler) {
		handler = csbPayHandler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

	    dialog.dismiss();
	 
		 
	}
}
