/*
 * Opens the PIN wheel popup centered over tradePwdEdit, letting the activity build it lazily
 * through initPwdPopup(). Its confirm button is bound to PinConfirmClickListener, which reads the
 * wheels and stores the encrypted PIN.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

class OpenPinPopupClickListener implements View.OnClickListener {
	
	final RegisterActivity1213 activity;
	
	OpenPinPopupClickListener(final RegisterActivity1213 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.pwdPopup == null) {
			this.activity.initPwdPopup();
		}
		
		// Clearing encryptedPin first means that closing the popup without confirming leaves no
		// PIN from an earlier entry.
		activity.encryptedPin = "";
		this.activity.pwdPopup.showAtLocation(this.activity.tradePwdEdit, Gravity.CENTER, 5, 5);
		this.activity.pwdPopup.update();

		Button confirmButton = (Button) this.activity.pwdInputView.findViewById(R.id.btn_datetime_sure);
		confirmButton.setOnClickListener(new PinConfirmClickListener(this));
		
		InputMethodManager imm = (InputMethodManager) this.activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

}
