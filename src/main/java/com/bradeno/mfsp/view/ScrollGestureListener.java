/*
 * Records only the vertical distance of the latest scroll step in scrollDistance; every callback
 * returns false, so none of them consumes the event.
 */
package com.bradeno.mfsp.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener implements
		GestureDetector.OnGestureListener {
	final SuperListView listView;
	/**
	 * Overwritten on each onScroll with the distance since the previous call, not a running total.
	 */
	public float scrollDistance;

	ScrollGestureListener(SuperListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Every other callback leaves this value unchanged.
		scrollDistance = distanceY;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

}
