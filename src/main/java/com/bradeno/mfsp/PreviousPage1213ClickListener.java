/*
 * Moves RegisterActivity1213's ViewFlipper back from the second page to the first with the
 * left-cascade animations, then sets tabIndex to 0 and refreshes the tab styling.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

class PreviousPage1213ClickListener implements View.OnClickListener{
	final RegisterActivity1213 activity;
	PreviousPage1213ClickListener(RegisterActivity1213 activity, ViewFlipper flipper){
		this.activity = activity;
		this.flipper = flipper;
	}
	private final ViewFlipper flipper;
	@Override
	public void onClick(View v) {
		// Only page 1 can go back, so clicks while tabIndex is already 0 leave the flipper alone.
		if(activity.tabIndex == 1){
			flipper.setInAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.cascade_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.cascade_left_out));
			flipper.showPrevious();
			activity.tabIndex = 0;
			activity.updateTabStyle();
		}
	}
	
}
