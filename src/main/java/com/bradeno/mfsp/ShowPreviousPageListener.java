/*
 * Click handler that acts only when tabIndex is 0. It flips the ViewFlipper backward with
 * left-cascade animations, sets tabIndex to 1 and recolors the tabs. When built with type "1" and
 * no receive items are loaded yet, it starts LoadReceiveRecordsOnFlipThread to fetch the current
 * receive page.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

class ShowPreviousPageListener implements OnClickListener {
	final CopyOfAARecordActivity activity;

	private final ViewFlipper flipper;

	private final String type;

	ShowPreviousPageListener(CopyOfAARecordActivity activity, ViewFlipper flipper, String type) {
		this.activity = activity;
		this.flipper = flipper;
		this.type = type;
	}

	@Override
	public void onClick(View arg0)
	{
		// Clicks while tabIndex is already 1 are ignored, so repeated taps don't flip twice.
		if (activity.tabIndex == 0)
		{
			flipper.setInAnimation(AnimationUtils.loadAnimation(
					activity.activity, R.anim.cascade_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(
					activity.activity, R.anim.cascade_left_out));
			flipper.showPrevious();
			activity.tabIndex = 1;
			activity.updateTabColors();
			// Loading happens only on the first flip; later flips reuse what receiveItems already
			// holds.
			if (type.equals("1") && activity.receiveItems.size() == 0)
			{
				new LoadReceiveRecordsOnFlipThread(this).start();
			}
		}
	}
}
