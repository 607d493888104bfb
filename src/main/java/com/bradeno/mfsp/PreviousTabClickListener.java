/*
 * Handles the click that moves GiftRecordActivity from tab 0 to tab 1 with the left-hand cascade
 * animations, the mirror of NextTabClickListener.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

class PreviousTabClickListener implements OnClickListener {
	final GiftRecordActivity activity;

	private final ViewFlipper flipper;

	PreviousTabClickListener(GiftRecordActivity activity, ViewFlipper flipper) {
		this.activity = activity;
		this.flipper = flipper;
	}

	@Override
	public void onClick(View arg0)
	{
		// Acts only from tab 0. It flips to tab 1 (收到的礼) and fetches the received gifts while
		// that list is still empty.
		if (activity.currentTab == 0)
		{
			flipper.setInAnimation(AnimationUtils.loadAnimation(
					activity.activity, R.anim.cascade_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(
					activity.activity, R.anim.cascade_left_out));
			// showPrevious pairs with showNext in NextTabClickListener, so the two listeners move
			// back and forth between the tabs.
			flipper.showPrevious();
			activity.currentTab = 1;
			activity.updateTabStyle();
			if (activity.receiveAdapterItems.size() == 0)
			{
				// Received gifts have their own list and thread, so the state of the sent list
				// plays no part here.
				new ReceiveRecordLoadThread(activity).start();
			}
		}
	}
}
