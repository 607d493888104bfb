package com.bradeno.mfsp.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/* Respond to touch events on the content area of the panel. A tap starts the
 * animation loop. */
class PanelTouchListener implements View.OnTouchListener {
  final Panel panel;

  PanelTouchListener(Panel p) {
    panel = p;
  }
  @Override
  public boolean onTouch(View v, MotionEvent e) {
    // While an animation runs, every touch is consumed and nothing reaches the gesture detector.
    if (!panel.animating) {
      final int action = e.getAction();
      // touch down brings the panel to the front of the z order.
      if (action == MotionEvent.ACTION_DOWN && panel.bringToFrontOnTouch) {
        panel.bringToFront();
      }
      // An UP that the detector does not consume counts as a tap. It starts the loop with message
      // 2000, where a fling uses 1000.
      if (!panel.gestureDetector.onTouchEvent(e) &&
          action == MotionEvent.ACTION_UP) {
        // is tap event
        panel.animationLastTime = SystemClock.uptimeMillis();
        // The first frame is due 16 ms after now.
        panel.currentAnimationTime = panel.animationLastTime + 16L;
        panel.animating = true;
        // Both pending messages are cleared so that only one animation loop runs.
        panel.handler.removeMessages(1000);
        panel.handler.removeMessages(2000);
        // starts the animation loop.
        panel.handler.sendMessageAtTime(
            panel.handler.obtainMessage(2000),
            panel.currentAnimationTime);
      }
      return false;
    }
    return true;
  }
}
