/*
 * All three callbacks are empty, so setting this listener on an animation changes nothing.
 * Behaviour at start, repeat or end has to be added here, and the stored activity gives access to
 * the owning screen.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.view.animation.Animation;

/**
 * Listener of the swipe animation of a list row (ContactListActivity, TransBankRecordsActivity).
 * The row's views are switched by the touch listener, so the animation needs no callback work.
 */
class ItemAnimationListener implements Animation.AnimationListener {
	final Activity activity;

	ItemAnimationListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

}
