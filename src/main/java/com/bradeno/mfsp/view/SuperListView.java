/*
 * A ListView whose constructors attach a GestureTouchListener pairing this list with a
 * GestureDetector over the shared gestureListener. The field is package-visible so code in this
 * package can read that listener.
 */
package com.bradeno.mfsp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.ListView;

/**
 * 记录最近一次竖直滚动距离的ListView，触摸事件照常交给列表处理
 */
public class SuperListView extends ListView {
	final ScrollGestureListener gestureListener = new ScrollGestureListener(this);

	public SuperListView(Context context) {
		super(context);
		init(context);
	}

	public SuperListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOnTouchListener(new GestureTouchListener(this, new GestureDetector(
				context, gestureListener)));
	}
}
