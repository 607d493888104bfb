/*
 * Moves the transfer screen's flipper forward from tab 0 to tab 1 with a right-slide animation. It
 * then updates the tabs, unregisters the bank list loader's sensor and sets the return and more
 * title buttons.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

class NextPageClickListener
 implements View.OnClickListener {
	final TransferActivity1 activity;
	private final ViewFlipper flipper;

	NextPageClickListener(TransferActivity1 activity,
			ViewFlipper flipper) {
		this.activity = activity;
		this.flipper = flipper;
	}

	public void onClick(View v) {
		// Clicks made while already on tab 1 do nothing, so repeated taps never move past the
		// second page.
		if (this.activity.tabMode == 0) {
			this.flipper.setInAnimation(AnimationUtils.loadAnimation(
					this.activity.activity, R.anim.cascade_right_in));
			this.flipper.setOutAnimation(AnimationUtils.loadAnimation(
					this.activity.activity, R.anim.cascade_right_out));
			this.flipper.showNext();
			this.activity.tabMode = 1;
			this.activity.updateTabs();
			this.activity.bankListLoader.unregisterSensor();
			this.activity.setTitleButtons(
					R.drawable.btn_return, "",
					R.drawable.topbar_btn_more, "");
		}
	}
}
