/*
 * Click handler that acts only when tabIndex is 1. It flips the ViewFlipper forward with
 * right-cascade animations, sets tabIndex to 0 and recolors the tabs. When built with type "2" and
 * no pay items are loaded yet, it starts LoadPayRecordsOnFlipThread to fetch the current pay page.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

class ShowNextPageListener implements OnClickListener {
	final CopyOfAARecordActivity activity;

	private final ViewFlipper flipper;

	private final String type;

	ShowNextPageListener(CopyOfAARecordActivity activity, ViewFlipper flipper, String type) {
		this.activity = activity;
		this.flipper = flipper;
		this.type = type;
	}

	@Override
	public void onClick(View arg0)
	{
		// Clicks while tabIndex is already 0 are ignored, so repeated taps don't flip twice.
		if (activity.tabIndex == 1)
		{
			flipper.setInAnimation(AnimationUtils.loadAnimation(
					activity.activity, R.anim.cascade_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(
					activity.activity, R.anim.cascade_right_out));
			flipper.showNext();
			activity.tabIndex = 0;
			activity.updateTabColors();
			// Loading happens only on the first flip; later flips reuse what payItems already
			// holds.
			if (type.equals("2") && activity.payItems.size() == 0)
			{
				new LoadPayRecordsOnFlipThread(this).start();
			}
		}
	}
}
