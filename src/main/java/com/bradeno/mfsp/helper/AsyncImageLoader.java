/*
 * Loads Drawables from URLs. A cached one is returned at once; otherwise a DrawableFetchThread
 * downloads it, stores a soft reference in the shared cache and posts it to a DrawableHandler,
 * which hands it to the caller's DrawableCallback. A null return means the result arrives later
 * through the callback.
 */
package com.bradeno.mfsp.helper;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class AsyncImageLoader {

	/**
	 * Maps URL strings to SoftReferences, so the garbage collector may clear entries. Fetch
	 * threads write to it.
	 */
	HashMap cache = new HashMap();

	public Drawable loadDrawable(final String imageUrl, final DrawableCallback callback) {
		// When a soft reference has been cleared, control falls through to a new fetch.
		if (cache.containsKey(imageUrl)) {
			SoftReference softReference = (SoftReference) cache.get(imageUrl);
			Drawable drawable = (Drawable) softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}

		// Created on the calling thread, so it binds to that thread's Looper, where the callback
		// later runs.
		DrawableHandler callbackHandler = new DrawableHandler(this, callback, imageUrl);

		DrawableFetchThread thread = new DrawableFetchThread(this, imageUrl,
				callbackHandler);
		thread.start();
		return null;
	}

	public static Drawable fetchDrawable(final String imageUrl) {
		InputStream inputStream = null;
		try {
			URL url = new URL(imageUrl);
			Object object = url.getContent();
			inputStream = (InputStream) object;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Drawable drawable = Drawable.createFromStream(inputStream, "src");
		return drawable;
	}

}
