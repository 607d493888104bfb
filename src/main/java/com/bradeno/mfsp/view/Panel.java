/*
 * A drawer driven by the handle's touch listener through a small state machine. prepareTracking,
 * on press, shows the content at its closed offset. A drag moves trackX and trackY.
 * prepareAnimation picks a direction, then repeated doAnimation frames move the content at a fixed
 * speed until finishAnimation settles it open or closed. dispatchDraw shifts all children by the
 * track only while the state is not READY. init reads position during construction, while it is
 * still 1, so the panel is always vertical.
 */
package com.bradeno.mfsp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 抽屉式面板：一个把手加一块内容，点击把手打开/收起，拖动或甩动把手时内容跟着滑动。
 * 子视图顺序：下/右面板是把手在前、内容在后，上/左面板是内容在前、把手在后。
 * 收起时内容隐藏(GONE)。
 */
public class Panel extends LinearLayout {
	// 面板位置：0 上，1 下，2 左，3 右
	int position = 1;
	// 1 竖直(上、下面板)，0 水平(左、右面板)
	int orientation;
	PanelState state = PanelState.READY;
	boolean bringToFrontOnTouch = true;
	boolean animating = false;

	// 手势的最近两个采样点，-1表示还没有
	float prevX, prevY, lastX, lastY;
	long prevTime, lastTime;

	// 内容相对打开位置的偏移，收起时为±内容的高(宽)
	float trackX, trackY;
	int contentHeight, contentWidth;

	float flingVelocity;
	float animatedVelocity;
	// 动画速度(像素/秒)
	float maxVelocity;
	long animationLastTime;
	long currentAnimationTime;

	final Handler handler = new PanelHandler(this);
	final PanelGestureListener gestureListener = new PanelGestureListener(this);
	GestureDetector gestureDetector;

	private View handle;
	private View content;
	private boolean opened = false;
	private PanelStateListener panelListener;

	public Panel(Context context) {
		super(context);
		init(context);
	}

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// LinearLayout's VERTICAL is 1 and HORIZONTAL is 0, matching the orientation field's
		// comment.
		orientation = (position == 0 || position == 1) ? VERTICAL : HORIZONTAL;
		setOrientation(orientation);
		// 1000 dp per second in pixels, for example 2000 px/s at density 2.
		maxVelocity = 1000 * context.getResources().getDisplayMetrics().density;
		gestureDetector = new GestureDetector(context, gestureListener);
	}

	public void setOnPanelListener(PanelStateListener listener) {
		this.panelListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Top and left panels take the handle as the second child, the others as the first; the
		// layout needs exactly two children.
		int handleIndex = (position == 0 || position == 2) ? 1 : 0;
		handle = getChildAt(handleIndex);
		content = getChildAt(1 - handleIndex);
		handle.setClickable(true);
		handle.setOnTouchListener(new PanelTouchListener(this));
		content.setVisibility(GONE);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Sizes are read after every layout because closedOffset depends on them; while the
		// content is GONE they are 0.
		contentHeight = content.getHeight();
		contentWidth = content.getWidth();
		// 刚显示出来的内容到这里才有尺寸，先把它放在收起的位置
		if (state == PanelState.ABOUT_TO_ANIMATE && !opened) {
			setTrack(closedOffset());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (state != PanelState.READY) {
			canvas.translate(trackX, trackY);
		}
		super.dispatchDraw(canvas);
	}

	float clamp(float value, int min, int max) {
		if (value < min) {
			return min;
		}
		if (value > max) {
			return max;
		}
		return value;
	}

	// 收起位置的偏移：上、左面板为负
	private int closedOffset() {
		int size = orientation == VERTICAL ? contentHeight : contentWidth;
		// A bottom panel whose content is 300 px high gives +300; a top panel gives -300.
		return (position == 0 || position == 2) ? -size : size;
	}

	private void setTrack(float offset) {
		if (orientation == VERTICAL) {
			trackX = 0;
			trackY = offset;
		} else {
			trackX = offset;
			trackY = 0;
		}
		gestureListener.accumulatedX = trackX;
		// Keeping the gesture listener's totals equal to the track makes the next drag continue
		// from here instead of jumping.
		gestureListener.accumulatedY = trackY;
	}

	/** 按下把手：收起的面板先把内容显示在收起的位置，拖动从当前位置开始 */
	void prepareTracking() {
		state = PanelState.ABOUT_TO_ANIMATE;
		if (!opened) {
			content.setVisibility(VISIBLE);
			setTrack(closedOffset());
		} else {
			setTrack(0);
		}
		invalidate();
	}

	/** 点击把手时打开/收起；慢慢拖动后松手时回到较近的一端 */
	void prepareAnimation() {
		float track = orientation == VERTICAL ? trackY : trackX;
		int closed = closedOffset();
		boolean close;
		if (state == PanelState.TRACKING) {
			// This compares the distance to the closed end with the distance to the open end at 0:
			// with closed 300 and track 200, |200 - 300| = 100 < 200, so the panel closes.
			close = Math.abs(track - closed) < Math.abs(track);
		} else {
			close = opened;
		}
		// 下、右面板收起的方向为正
		boolean closedSidePositive = position == 1 || position == 3;
		// A bottom panel that is closing moves at +maxVelocity and one that is opening at
		// -maxVelocity; for a top panel the signs swap.
		animatedVelocity = close == closedSidePositive ? maxVelocity : -maxVelocity;
		state = PanelState.ANIMATING;
	}

	/** 动画的一帧：按animatedVelocity移动，到达一端时结束，否则16毫秒后再来 */
	void doAnimation() {
		// The caller must set animating before the first frame; finishAnimation clears it, which
		// stops any queued frame.
		if (!animating) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		// Real elapsed time is used, so the speed holds when frames arrive late; at 2000 px/s, 16
		// ms moves 32 px.
		float elapsed = (now - animationLastTime) / 1000.0f;
		animationLastTime = now;
		int closed = closedOffset();
		float track = (orientation == VERTICAL ? trackY : trackX)
				+ animatedVelocity * elapsed;
		// Reaching or passing either end finishes the animation; the overshoot is never drawn,
		// because finishAnimation resets the track to 0.
		if (track <= Math.min(0, closed) || track >= Math.max(0, closed)) {
			// 向收起的一侧移动就是收起
			boolean closing = (animatedVelocity > 0) == (position == 1 || position == 3);
			finishAnimation(!closing);
			return;
		}
		setTrack(track);
		invalidate();
		currentAnimationTime += 16;
		// Frames are timed on the uptime clock, 16 ms apart from currentAnimationTime, which must
		// hold an uptime base before the first frame.
		handler.sendMessageAtTime(handler.obtainMessage(1000),
				currentAnimationTime);
	}

	private void finishAnimation(boolean open) {
		boolean wasOpened = opened;
		animating = false;
		state = PanelState.READY;
		opened = open;
		setTrack(0);
		content.setVisibility(open ? VISIBLE : GONE);
		invalidate();
		// Listeners hear only real changes; a tap that animates back to the side it started on
		// fires nothing.
		if (panelListener != null && open != wasOpened) {
			if (open) {
				panelListener.onPanelOpened(this);
			} else {
				panelListener.onPanelClosed(this);
			}
		}
	}
}
