/*
 * Handles uncaught exceptions: prints the stack trace, starts ExceptionExitThread, then blocks the
 * crashing thread for three seconds before asking SysApplication to exit.
 */
package com.bradeno.mfsp.util;

import android.content.Context;

import com.bradeno.mfsp.helper.SysApplication;

/**
 * 未捕获异常的处理：提示"很抱歉,程序出现异常,即将退出."后退出程序(ExceptionExitThread)
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	Context context;

	public CrashHandler(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
		// The thread is handed this handler and, through it, the context passed to the
		// constructor.
		new ExceptionExitThread(this).start();
		// ExceptionExitThread stays in its looper to show the toast, so the exit happens here once
		// the toast has been up for a while.
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
		SysApplication.getInstance().exitApp();
	}
}
