/*
 * Runs on the main thread for MainNewActivity and moves its gallery to a position carried in a
 * message.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;

class MainNewHandler extends Handler {
	final MainNewActivity activity;

	MainNewHandler(MainNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other what value is handed to the base handler without further action.
		switch (msg.what) {
		case 1:
			// 自动翻到"pos"指定的图片
			activity.gallery.setSelection(msg.getData().getInt("pos"));
			break;
		default:
		}
		super.handleMessage(msg);
	}
}
