/*
 * Shows the SMS mobile field of TransfertoCompAccountActivity while its check box is checked. When
 * unchecked, it sets the field to GONE so it takes no layout space.
 */
package com.bradeno.mfsp;

import android.widget.CompoundButton;

class CompAccountFeeCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final TransfertoCompAccountActivity activity;

	CompAccountFeeCheckedListener(TransfertoCompAccountActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked)
			activity.smsMobileEdit.setVisibility(android.view.View.VISIBLE);
		else
			activity.smsMobileEdit.setVisibility(android.view.View.GONE);
	}
}
