/*
 * When the sliding drawer closes, shows the collapsed arrow and makes shakeLayout visible again.
 * shakeLayout is one of the three layouts ShakeListDrawerOpenListener hides; the other two stay
 * hidden.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

class ShakeListDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

	final ShakeListActivity activity;
	
	private final ImageView arrow;
	
	ShakeListDrawerCloseListener(ShakeListActivity activity,
			ImageView imageView) {
		this.activity=activity;
		this.arrow=imageView;
	}

	@Override
	public void onDrawerClosed() {
		arrow.setBackgroundResource(R.drawable.bottom_switcher_collapsed);
		activity.shakeLayout.setVisibility(View.VISIBLE);
	}
}
