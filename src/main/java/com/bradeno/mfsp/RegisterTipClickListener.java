/*
 * Opens DialogHelper's date picker tied to birthdayEdit whenever the bound view is clicked; the
 * form's birthday check later reads that field.
 */
package com.bradeno.mfsp;

import android.view.View;

import com.bradeno.mfsp.helper.DialogHelper;

class RegisterTipClickListener implements View.OnClickListener {

	final AppointmentRegisterActivity activity;

	RegisterTipClickListener(AppointmentRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.showDatePickerDialog(this.activity.self, this.activity.birthdayEdit);
	}

}
