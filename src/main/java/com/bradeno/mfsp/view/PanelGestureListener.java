/*
 * Turns gestures on a Panel into drag tracking and fling animation by writing straight into the
 * panel's fields. onDown resets the accumulated offsets and the sample history, then calls
 * prepareTracking. onScroll accumulates the drag along the panel's orientation, bounds it by the
 * content size, stores it in trackX/trackY and shifts the last two touch samples. onFling ignores
 * the detector's velocity, recomputes it from those samples, and if it is fast enough, starts the
 * animation loop by posting message 1000 to the panel's handler.
 */
package com.bradeno.mfsp.view;

import android.os.SystemClock;
import android.view.MotionEvent;

class PanelGestureListener implements
    android.view.GestureDetector.OnGestureListener {

  float accumulatedX;
  float accumulatedY;
  final Panel panel;

  PanelGestureListener(Panel panel) {
    this.panel = panel;
  }
  public boolean onDown(MotionEvent e) {
    accumulatedX = 0;
    accumulatedY = 0;
    // -1 marks "no sample yet"; onFling tests prevX/prevY for it to choose its velocity source.
    panel.prevX = panel.prevY = panel.lastX = panel.lastY =
        panel.prevTime = panel.lastTime = -1;
    panel.prepareTracking();
    return true;
  }
  public boolean onFling(MotionEvent e1, MotionEvent e2,
                         float velocityX,
                         float velocityY) {
    panel.state = PanelState.FLYING;
    // After a single scroll event prev is still -1, so velocity is measured from the down event to
    // the last sample instead.
    if (panel.prevX == -1 && panel.prevY == -1) {
      velocityX =
          (panel.lastX - e1.getRawX())
              /
              (panel.lastTime - e1.getEventTime())
              * 1000;
      velocityY =
          (panel.lastY - e1.getRawY())
              /
              (panel.lastTime - e1.getEventTime())
              * 1000;
    } else {
      // Pixels per millisecond times 1000 gives pixels per second: 30 px over 15 ms is 2000.
      velocityX =
          (panel.lastX - panel.prevX)
              / (panel.lastTime - panel.prevTime) * 1000;
      velocityY =
          (panel.lastY - panel.prevY)
              / (panel.lastTime - panel.prevTime) * 1000;
    }
    // orientation 1 is vertical
    panel.flingVelocity =
        panel.orientation == 1 ? velocityY
            : velocityX;
    // Flings slower than 50 px/s start nothing and return false. Faster ones animate at full
    // maxVelocity in the fling's direction, whatever their actual speed.
    if (Math.abs(panel.flingVelocity) > 50.0F) {
      if (panel.flingVelocity > 0) {
        panel.animatedVelocity = panel.maxVelocity;
      } else {
        panel.animatedVelocity = -panel.maxVelocity;
      }
      panel.animationLastTime = SystemClock.uptimeMillis();
      // The first animation step is scheduled 16 ms after now.
      panel.currentAnimationTime = panel.animationLastTime + 16L;
      panel.animating = true;
      // Any pending step of either message kind is cleared so an earlier queued loop does not run
      // alongside this one.
      panel.handler.removeMessages(1000);
      panel.handler.removeMessages(2000);
      panel.handler.sendMessageAtTime(
          panel.handler.obtainMessage(1000),
          panel.currentAnimationTime);
      return true;
    }
    return false;
  }
  public void onLongPress(MotionEvent e) {
  }
  public boolean onScroll(MotionEvent e1, MotionEvent e2,
                          float distanceX,
                          float distanceY) {
    panel.state = PanelState.TRACKING;
    float x = 0;
    float y = 0;
    if (panel.orientation == 1) {
      // distanceY is the previous position minus the current one, so subtracting it tracks the
      // drag in screen direction: moving down 10 px adds 10.
      accumulatedY -= distanceY;
      // position 0 is top
      if (panel.position == 0) {
        // A top panel can only be dragged upward, bounded by -contentHeight and 0; other positions
        // use 0 and contentHeight.
        y =
            panel.clamp(accumulatedY,
                -panel.contentHeight, 0);
      } else {
        y =
            panel.clamp(accumulatedY, 0,
                panel.contentHeight);
      }
    } else {
      accumulatedX -= distanceX;
      // position 2 is left
      if (panel.position == 2) {
        x =
            panel.clamp(accumulatedX, -panel.contentWidth, 0);
      } else {
        x =
            panel.clamp(accumulatedX, 0,
                panel.contentWidth);
      }
    }
    if (x != panel.trackX || y != panel.trackY) {
      panel.trackX = x;
      panel.trackY = y;
    }
    // Redraws on every scroll event, even when the clamped position did not change.
    panel.invalidate();
    // Shifts the history so onFling always sees the two most recent samples.
    panel.prevX = panel.lastX;
    panel.prevY = panel.lastY;
    panel.prevTime = panel.lastTime;
    panel.lastX = e2.getRawX();
    panel.lastY = e2.getRawY();
    panel.lastTime = e2.getEventTime();
    return true;
  }
  public void onShowPress(MotionEvent e) {
  }
  /**
   * Returning false lets PanelTouchListener treat the ACTION_UP as a tap and start its own
   * animation.
   */
  public boolean onSingleTapUp(MotionEvent e) {
    return false;
  }
}
