package com.bradeno.mfsp;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Shows the SMS mobile field while checked. The hidden field is GONE, so it takes no layout space.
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
			this.activity.smsMobileEdit.setVisibility(View.VISIBLE);
		else
			this.activity.smsMobileEdit.setVisibility(View.GONE);
	}
}
