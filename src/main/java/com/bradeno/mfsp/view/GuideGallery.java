/*
 * Replaces Gallery's fling so that each swipe moves exactly one item, whatever its speed, by
 * simulating a left or right D-pad press. When a controller is set, each fling also schedules
 * GalleryResumeTask on a new Timer.
 */
package com.bradeno.mfsp.view;

import java.util.Timer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.bradeno.mfsp.MainNewActivity;

/**
 * 引导页图片画廊：一次滑动只翻一张图，翻页后3秒再清除界面的暂停标志
 */
public class GuideGallery extends Gallery {
	MainNewActivity controller;

	public GuideGallery(Context context) {
		super(context);
	}

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageActivity(MainNewActivity activity) {
		this.controller = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// 向右滑看上一张，向左滑看下一张
		if (e2.getX() > e1.getX()) {
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		if (controller != null) {
			new Timer().schedule(new GalleryResumeTask(this), 3000);
		}
		// Returning true marks the fling as handled, so Gallery's own momentum scroll never runs.
		return true;
	}
}
