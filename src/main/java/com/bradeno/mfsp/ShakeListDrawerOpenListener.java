/*
 * When the drawer opens, shows the expanded arrow and hides the hidden, shake and result layouts.
 * It also requests contacts through loadMore.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

class ShakeListDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

	final ShakeListActivity activity;

	private final ImageView arrow;

	ShakeListDrawerOpenListener(ShakeListActivity activity,
			ImageView imageView) {
		this.activity = activity;
		this.arrow = imageView;
	}

	@Override
	public void onDrawerOpened() {
		this.arrow.setBackgroundResource(R.drawable.bottom_switcher_expanded);
		activity.hiddenLayout.setVisibility(View.GONE);
		activity.shakeLayout.setVisibility(View.GONE);
		activity.resultLayout.setVisibility(View.GONE);
		// Once shakeList holds any row, reopening the drawer makes no new request.
		if(activity.shakeList.size()==0)
		{
			activity.loadMore("731156");
		}
	}
}
