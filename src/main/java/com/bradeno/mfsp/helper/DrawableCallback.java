package com.bradeno.mfsp.helper;

import android.graphics.drawable.Drawable;

/**
 * Receives the loaded Drawable with the URL it was requested from.
 */
public interface DrawableCallback {
	public void onDrawableLoaded(Drawable drawable, String url);
}
