/*
 * Shows the ll_hascard row and its ll_hascard_line divider while the bound button is checked, and
 * hides both otherwise.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

class CardLayoutToggleListener implements CompoundButton.OnCheckedChangeListener {

	final AppointmentRegisterActivity activity;

	CardLayoutToggleListener(AppointmentRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		LinearLayout haveCardll = (LinearLayout) this.activity.self
				.findViewById(R.id.ll_hascard);
		LinearLayout haveCardll_line = (LinearLayout) this.activity.self
				.findViewById(R.id.ll_hascard_line);
		if (isChecked) {
			haveCardll.setVisibility(View.VISIBLE);
			haveCardll_line.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden rows take no space and the form below
			// moves up.
			haveCardll.setVisibility(View.GONE);
			haveCardll_line.setVisibility(View.GONE);
		}
	}

}
