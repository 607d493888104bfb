/*
 * Handles the click that moves GiftRecordActivity from its tab 1 to tab 0 with the right-hand
 * cascade animations.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

class NextTabClickListener implements OnClickListener {
	final GiftRecordActivity activity;

	private final ViewFlipper flipper;

	NextTabClickListener(GiftRecordActivity activity, ViewFlipper flipper) {
		this.activity = activity;
		this.flipper = flipper;
	}

	@Override
	public void onClick(View arg0)
	{
		// Acts only from tab 1. It flips to tab 0 (送出的礼) and fetches the sent gifts while that
		// list is still empty.
		if (activity.currentTab == 1)
		{
			flipper.setInAnimation(AnimationUtils.loadAnimation(
					activity.activity, R.anim.cascade_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(
					activity.activity, R.anim.cascade_right_out));
			flipper.showNext();
			// currentTab is set before updateTabStyle so the styles reflect the new tab.
			activity.currentTab = 0;
			activity.updateTabStyle();
			if (activity.sendAdapterItems.size() == 0)
			{
				// The load runs off the UI thread; coming back after items arrived reuses them
				// without a new request.
				new PayRecordLoadThread(activity).start();
			}
		}
	}
}
