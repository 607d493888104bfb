/*
 * Turns gestures into WheelView scrolling. A down during a scroll stops the scroller and clears
 * pending scroll messages; a drag scrolls by the negated distance; a fling starts the scroller
 * from the wheel's absolute offset and sends message 0 to the scroll handler.
 */
package com.bradeno.mfsp.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelView wheelView;

	WheelGestureListener(WheelView wv){
		wheelView=wv;
	}
    @Override
    public boolean onDown(MotionEvent e) {
        // The down is consumed only when it interrupts a running scroll.
        if (wheelView.scrollingPerformed) {
        	wheelView.scroller.forceFinished(true);
        	wheelView.cancelScrollMessages();
            return true;
        }
        return false;
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    	// Absolute offset, e.g. item 3 at height 40 with offset 5 gives 125.
    	wheelView.scrollStartOffset = wheelView.scrollOffset + wheelView.currentItem * wheelView.getItemHeight();
    	// Cyclic wheels get an unbounded range; otherwise e.g. 10 items of height 40 bound the
    	// fling to 0..400.
    	int maxY = (wheelView.cyclic) ? Integer.MAX_VALUE : wheelView.adapter.getCount() * wheelView.getItemHeight();
    	int minY = (wheelView.cyclic) ? -maxY : 0;
    	// The cast applies before the division, so velocityY 1001.0 gives -1001 / 2 = -500.
    	wheelView.scroller.fling(0, wheelView.scrollStartOffset, 0, (int)-velocityY/2, 0, 0, minY, maxY);
    	// Message 0 makes the handler call finishScrolling when this fling ends.
    	wheelView.sendScrollMessage(0);
        return true;
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    	wheelView.startScrolling();
    	wheelView.doScroll((int)-distanceY);
        return true;
    }
	
}
