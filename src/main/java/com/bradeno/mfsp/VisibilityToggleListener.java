package com.bradeno.mfsp;

import android.widget.CompoundButton;

/**
 * Shows the SMS mobile field while checked. 0 is VISIBLE and 8 is GONE, so the hidden field takes
 * no layout space.
 */
class VisibilityToggleListener
 implements CompoundButton.OnCheckedChangeListener {
	final TransferActivity1 activity;

	VisibilityToggleListener(TransferActivity1 activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked)
			this.activity.smsMobileEdit.setVisibility(0);
		else
			this.activity.smsMobileEdit.setVisibility(8);
	}
}
