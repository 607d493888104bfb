/*
 * A horizontal ProgressBar that repaints on every setProgress and draws the progress as a whole
 * percentage centred on the bar.
 */
package com.bradeno.mfsp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 水平进度条，中间显示下载百分比
 */
public class TextProgressBar extends ProgressBar {
	private final Paint paint = new Paint();
	private final Rect bounds = new Rect();

	public TextProgressBar(Context context) {
		this(context, null);
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		// Passing the horizontal style attribute as the default makes this a bar even when XML
		// gives no style.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setIndeterminate(false);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		// Scaled density makes the 14sp text follow the user's font size setting.
		paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int max = getMax();
		// The multiply is done in long to avoid int overflow. For example, 37 of 120 gives 3700 /
		// 120 = 30, rounded down. A max of 0 shows 0% instead of dividing by zero.
		int percent = max > 0 ? (int) (getProgress() * 100L / max) : 0;
		String text = percent + "%";
		paint.getTextBounds(text, 0, text.length(), bounds);
		// Text bounds are measured from the baseline, so subtracting left and top centres the
		// glyphs themselves.
		float x = (getWidth() - bounds.width()) / 2f - bounds.left;
		float y = (getHeight() - bounds.height()) / 2f - bounds.top;
		canvas.drawText(text, x, y, paint);
	}
}
