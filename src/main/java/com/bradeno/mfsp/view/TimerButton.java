/*
 * A Button that disables itself and counts down from a given number of seconds, driven by a daemon
 * Timer that runs CountdownTask every second. CountdownTask and CountdownHandler work on the
 * package-visible fields running, seconds, handler and defaultText. stopCountdown cancels the
 * timer, drops pending handler messages and restores the saved label.
 */
package com.bradeno.mfsp.view;

import java.util.Timer;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取短信验证码按钮：倒计时期间不可点击并显示剩余秒数，结束后恢复原文字
 */
public class TimerButton extends Button {
	boolean running = false;
	int seconds = 0;
	Handler handler;
	String defaultText;
	private Timer timer;

	public TimerButton(Context context) {
		super(context);
		handler = new CountdownHandler(this);
	}

	public TimerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new CountdownHandler(this);
	}

	// 开始倒计时
	public void startCountdown(int seconds) {
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		// Only a start from idle saves the label. A restart mid-countdown keeps the original label
		// instead of saving the countdown text.
		if (!running) {
			defaultText = getText().toString();
		}
		this.seconds = seconds;
		running = true;
		setEnabled(false);
		setText("获取中，" + String.valueOf(seconds));
		// A daemon timer does not keep the process alive. Its first tick comes one second after
		// the start.
		timer = new Timer(true);
		timer.schedule(new CountdownTask(this), 1000, 1000);
	}

	/**
	 * This and startTimer are aliases of startCountdown.
	 */
	public void startCountDown(int seconds) {
		startCountdown(seconds);
	}

	public void startTimer(int seconds) {
		startCountdown(seconds);
	}

	// 停止倒计时，恢复按钮
	public void stopCountdown() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		handler.removeCallbacksAndMessages(null);
		// Stopping when no countdown is running leaves the text and enabled state untouched.
		if (running) {
			running = false;
			setText(defaultText);
			setEnabled(true);
		}
	}

	public void stopTimer() {
		stopCountdown();
	}
}
