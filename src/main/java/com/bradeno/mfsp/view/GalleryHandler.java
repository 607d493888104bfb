/*
 * On message 0 refreshes the adapter's views through its self reference; any exception thrown
 * while handling is swallowed.
 */
package com.bradeno.mfsp.view;

import android.os.Handler;
import android.os.Message;

class GalleryHandler extends Handler {
	final ImageGalleryAdapter adapter;
	
	GalleryHandler(ImageGalleryAdapter adapter){
		this.adapter=adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 0:
				adapter.self.notifyDataSetChanged();
				break;
			default:
			}
			super.handleMessage(msg);
		} catch (Exception e) {
		}
	}
}
