/*
 * OK-button listener for the handler's -2 dialog. It closes the dialog, sets RESULT_FIRST_USER
 * with an empty intent on the reset activity and finishes it. The activity is reached through the
 * handler's parent field.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ResetTradePwd2DialogClickListener implements DialogInterface.OnClickListener {
	final ResetTradePwd2Handler parent;

	ResetTradePwd2DialogClickListener(ResetTradePwd2Handler parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		parent.parent.setResult(Activity.RESULT_FIRST_USER, intent);
		parent.parent.finish();
	}
}
