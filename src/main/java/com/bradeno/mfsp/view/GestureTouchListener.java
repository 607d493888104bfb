/*
 * Sends every touch on the view to the GestureDetector and returns its result, so the touch counts
 * as consumed only if the detector handled it.
 */
package com.bradeno.mfsp.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
	final SuperListView listView;
    private final GestureDetector detector;

	GestureTouchListener(SuperListView listView,GestureDetector detector) {
		this.listView = listView;
        this.detector=detector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
