/*
 * A background thread that downloads one URL's Drawable, caches it in the loader's map as a soft
 * reference, and sends it to the Handler as message.obj with code 0.
 */
package com.bradeno.mfsp.helper;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class DrawableFetchThread extends Thread {
	private final String url;
	private final Handler handler;
	final AsyncImageLoader loader;

	DrawableFetchThread(AsyncImageLoader loader, String url, Handler handler) {
		super();
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {

		Drawable drawable = AsyncImageLoader.fetchDrawable(url);
		// A null drawable is cached too; its reference yields null, so loadDrawable fetches again.
		loader.cache.put(url, new SoftReference(drawable));

		Message message = handler.obtainMessage(0, drawable);
		handler.sendMessage(message);
	}
}
