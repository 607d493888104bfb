/*
 * Toggles the SMS mobile field of TransfertoBankActivity from a check box: checked shows it,
 * unchecked sets it to GONE so it also gives up its layout space.
 */
package com.bradeno.mfsp;

import android.widget.CompoundButton;

class BankFeeCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final TransfertoBankActivity activity;

	BankFeeCheckedListener(TransfertoBankActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked)
			activity.smsMobileEdit.setVisibility(android.view.View.VISIBLE);
		else
			activity.smsMobileEdit.setVisibility(android.view.View.GONE);
	}
}
