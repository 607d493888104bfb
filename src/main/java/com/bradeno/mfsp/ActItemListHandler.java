/*
 * Handles loader results on the main thread. Message 0 carries the cover bitmap, which is set on
 * the activity's cover view unless it is null; other codes are ignored.
 */
package com.bradeno.mfsp;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ActItemListHandler extends Handler {
	final ActItemList activity;

	ActItemListHandler(ActItemList activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (msg.obj != null) {
				activity.coverView.setImageBitmap((Bitmap) msg.obj);
			}
			break;
		}
	}
}
