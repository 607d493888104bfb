package com.bradeno.mfsp;

import android.widget.CompoundButton;

/**
 * Shows the SMS mobile field while checked. 0 is VISIBLE and 8 is GONE, so the hidden field takes
 * no layout space.
 */
class VisibilityToggleListener
 implements CompoundButton.OnCheckedChangeListener {
	final TransferActivity1 activity;

	VisibilityToggleListener(TransferActivity1 paramTransferActivity1) {
		this.activity = paramTransferActivity1;
	}

	public void onCheckedChanged(CompoundButton paramCompoundButton,
			boolean paramBoolean) {
		if (paramBoolean)
			this.activity.smsMobileEdit.setVisibility(0);
		else
			this.activity.smsMobileEdit.setVisibility(8);
	}
}
