/*
 * Moves RegisterActivity's ViewFlipper back from the second page to the first with the
 * left-cascade animations, then resets tabIndex to 0 and refreshes the tab styles.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

	class PreviousPageClickListener2 implements View.OnClickListener{
		final RegisterActivity activity;
		PreviousPageClickListener2(RegisterActivity activity, ViewFlipper flipper){
			this.activity = activity;
			this.flipper = flipper;
		}
		
		private final ViewFlipper flipper;
		@Override
		public void onClick(View view) {
			// The guard on tabIndex 1 stops showPrevious from wrapping from the first page to the
			// last.
			if(activity.tabIndex == 1){
				flipper.setInAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.cascade_left_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.cascade_left_out));
				flipper.showPrevious();
				activity.tabIndex = 0;
				activity.updateTabStyle();
			}
		}
		
	}
