/*
 * Keeps maleRadio in the opposite state of the bound button: checking the button unchecks
 * maleRadio, and unchecking it checks maleRadio.
 */
package com.bradeno.mfsp;

import android.widget.CompoundButton;

class HasCardCheckListener implements CompoundButton.OnCheckedChangeListener {

	final AppointmentRegisterActivity activity;

	HasCardCheckListener(AppointmentRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.maleRadio.setChecked(false);
		} else {
			this.activity.maleRadio.setChecked(true);
		}
	}

}
