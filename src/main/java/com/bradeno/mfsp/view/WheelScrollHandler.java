/*
 * Steps the wheel's scroller once per message: it scrolls by the change since the last step and
 * re-sends the same message until the scroller finishes, then ends with finishScrolling for
 * message 0 and completeScroll otherwise.
 */
package com.bradeno.mfsp.view;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler{
	final WheelView wheelView;
	WheelScrollHandler(WheelView wv){
		wheelView=wv;
	}
    @Override
    public void handleMessage(Message msg) {
    	wheelView.scroller.computeScrollOffset();
    	int currY = wheelView.scroller.getCurrY();
    	// Example: previous 125 and currY 110 scroll by 15, and 110 becomes the base for the next
    	// step.
    	int delta = wheelView.scrollStartOffset - currY;
    	wheelView.scrollStartOffset = currY;
    	if (delta != 0) {
    		wheelView.doScroll(delta);
    	}
        
        // Finishing fling
    	if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1) {
    		// Within one pixel of the end the scroller is forced to finish, so no extra step is
    		// scheduled.
    		currY = wheelView.scroller.getFinalY();
    		wheelView.scroller.forceFinished(true);
    	}
        if (!wheelView.scroller.isFinished()) {
        	// Re-sending the same what keeps the chosen end action for when the scroller stops.
        	wheelView.scrollHandler.sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
        	wheelView.finishScrolling();
		}else{
        	wheelView.completeScroll();
        }
    }

}
