/*
 * Moves the registration ViewFlipper from the first page to the second with the right-cascade
 * animations, then sets tabIndex to 1 and refreshes the tab styling.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

class NextPageClickListener4 implements View.OnClickListener{
	final RegisterActivity activity;
	NextPageClickListener4(RegisterActivity activity, ViewFlipper flipper){
		this.activity = activity;
		this.flipper = flipper;
	}
	private final ViewFlipper flipper;
	@Override
	public void onClick(View v) {
		// Only the first page (tabIndex 0) moves forward, so clicks while already on page 1 do
		// nothing. The animations are set before showNext so that this transition uses them.
		if(activity.tabIndex == 0){
			flipper.setInAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.cascade_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.cascade_right_out));
			flipper.showNext();
			
			activity.tabIndex=1;
			activity.updateTabStyle();
		}	
	}
}
