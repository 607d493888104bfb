/*
 * A two-state switch drawn as a rounded track with a round knob. A drag moves the knob with the
 * finger, and release decides the new state. OnToggleListener is called only when release actually
 * changes the state, never from setCheck. knobX carries the drag position from MOVE to onDraw, and
 * −1 means no drag, so the knob rests at the end that matches checked.
 */
package com.bradeno.mfsp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关：点击或左右滑动切换开/关，状态改变时通知 OnToggleListener
 */
public class SlipButton extends View {
	private boolean checked = false;
	private OnToggleListener listener;
	private final Paint paint = new Paint();
	private final RectF rect = new RectF();
	private float downX;
	private float knobX = -1;

	public SlipButton(Context context) {
		super(context);
		init();
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setAntiAlias(true);
		setClickable(true);
	}

	// 设置开关状态（不通知监听器）
	public void setCheck(boolean check) {
		checked = check;
		invalidate();
	}

	public void setOnChangedListener(OnToggleListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (60 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 开关只占左侧 2:1 的区域
		float height = getHeight();
		// On a 120×30 view the track is 60×30 with radius 15, so the knob centre runs from 15 to
		// 45.
		float width = Math.min(getWidth(), height * 2);
		float radius = height / 2;
		rect.set(0, 0, width, height);
		paint.setColor(checked ? 0xFF4CAF50 : 0xFFCCCCCC);
		canvas.drawRoundRect(rect, radius, radius, paint);
		float center;
		if (knobX >= 0) {
			// The drag position is clamped so the knob never leaves the track.
			center = Math.max(radius, Math.min(width - radius, knobX));
		} else {
			center = checked ? width - radius : radius;
		}
		paint.setColor(0xFFFFFFFF);
		// A knob 2px smaller than the track radius leaves a rim of track colour around it.
		canvas.drawCircle(center, radius, radius - 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			knobX = event.getX();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			boolean newState;
			// 10dp of horizontal travel between DOWN and UP separates a slide from a tap.
			float slop = 10 * getResources().getDisplayMetrics().density;
			// For a slide, the state is chosen by which half of the track the finger is released
			// over. For example, with a 60-wide track, release at x = 40 is past the midpoint 30
			// and turns the switch on whatever it was.
			if (Math.abs(event.getX() - downX) > slop) {
				// 滑动：按松手位置决定开/关
				newState = event.getX() > Math.min(getWidth(), getHeight() * 2) / 2f;
			} else {
				// A tap flips the state.
				newState = !checked;
			}
			// Cleared before invalidate, so the redraw snaps the knob to its resting end.
			knobX = -1;
			if (newState != checked) {
				checked = newState;
				if (listener != null) {
					listener.onToggle(checked);
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			knobX = -1;
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}
}
