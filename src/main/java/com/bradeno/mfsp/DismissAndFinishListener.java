/*
 * A dialog button handler that dismisses the dialog first and then finishes the registration
 * activity, whichever button it is attached to.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {

	final RegisterActivity activity;

	DismissAndFinishListener(RegisterActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
