/*
 * Forwards each message's Drawable, on the Looper of the thread that created this handler, to the
 * callback with the URL it was built for.
 */
package com.bradeno.mfsp.helper;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class DrawableHandler extends Handler {
	private final String url;
	private final DrawableCallback callback;
	final AsyncImageLoader loader;

	DrawableHandler(AsyncImageLoader loader, DrawableCallback callback,
			String url) {
		super();
		this.loader = loader;
		this.callback = callback;
		this.url = url;

	}

	@Override
	public void handleMessage(Message message) {
		// Ignores message.what. It casts obj to Drawable because DrawableFetchThread puts it
		// there.
		callback.onDrawableLoaded((Drawable) message.obj, url);
	}
}
