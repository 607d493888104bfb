/*
 * An image view drawn shifted sideways by offset. While it is attached, a Timer runs BgTimerTask
 * every 50 ms against BgScrollHandler. forward, offset and running are package fields shared with
 * those classes. Attaching starts a new timer; detaching cancels it and drops any pending message
 * 1, so no tick lands after the view leaves the window.
 */
package com.bradeno.mfsp.view;

import java.util.Timer;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 缓慢来回平移的背景图：显示在窗口上时由定时器每50毫秒让BgScrollHandler移动一次
 */
public class BgImageView extends ImageView {
	boolean forward = true;
	float offset = 0;
	boolean running = false;
	private final Handler handler = new BgScrollHandler(this);
	private Timer timer;

	public BgImageView(Context context) {
		super(context);
	}

	public BgImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		running = true;
		timer = new Timer();
		timer.schedule(new BgTimerTask(this, handler), 0, 50);
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Removing queued ticks after cancelling the timer means none posted just before detach
		// still runs.
		handler.removeMessages(1);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// save and restore undo the translate, so drawing after this view on the shared canvas
		// isn't shifted.
		canvas.save();
		canvas.translate(offset, 0);
		super.onDraw(canvas);
		canvas.restore();
	}
}
