/*
 * The handler is bound to the main looper, so work posted through it from background loads runs on
 * the UI thread.
 */
package com.bradeno.mfsp.view;

import android.os.Handler;
import android.os.Looper;

/**
 * PositiveClickListener和IdNoClickListener共用的加载状态：等待图片/列表加载的锁，
 * 回到主线程用的handler，以及是否正在加载下一批
 */
class LazyLoadState {
	final Object imageLock = new Object();
	final Object listLock = new Object();
	final Handler handler = new Handler(Looper.getMainLooper());
	boolean loading = false;

	// 下一批加载完，可以再加载
	void release() {
		loading = false;
	}
}
