/*
 * Returns the flipper from tab 1 to tab 0 with a left-slide animation. It hides sendSmsLayout,
 * updates the tabs and registers the bank list loader's sensor again. It passes 0 as the right
 * title button's drawable.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

class PreviousPageClickListener
 implements View.OnClickListener {
	final TransferActivity1 activity;
	private final ViewFlipper flipper;

	PreviousPageClickListener(TransferActivity1 activity,
			ViewFlipper flipper) {
		this.activity = activity;
		this.flipper = flipper;
	}

	public void onClick(View v) {
		// Acts only on tab 1, so a tap on the first page leaves the flipper and the sensor state
		// unchanged.
		if (this.activity.tabMode == 1) {
			this.flipper.setInAnimation(AnimationUtils.loadAnimation(
					this.activity.activity, R.anim.cascade_left_in));
			this.flipper.setOutAnimation(AnimationUtils.loadAnimation(
					this.activity.activity, R.anim.cascade_left_out));
			this.flipper.showPrevious();
			this.activity.tabMode = 0;
			this.activity.sendSmsLayout.setVisibility(View.GONE);
			this.activity.updateTabs();
			this.activity.bankListLoader.registerSensor();
			this.activity.setTitleButtons(
					R.drawable.btn_return,"", 0, "");
		}
	}
}
