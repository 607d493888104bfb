/*
 * Keeps femaleRadio in the opposite state of the bound button: checking the button unchecks
 * femaleRadio, and unchecking it checks femaleRadio.
 */
package com.bradeno.mfsp;

import android.widget.CompoundButton;

class NoCardCheckListener implements CompoundButton.OnCheckedChangeListener {

	final AppointmentRegisterActivity activity;

	NoCardCheckListener(AppointmentRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.femaleRadio.setChecked(false);
		} else {
			this.activity.femaleRadio.setChecked(true);
		}
	}

}
