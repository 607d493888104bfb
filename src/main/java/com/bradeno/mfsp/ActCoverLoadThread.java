/*
 * Downloads the cover image off the main thread and posts it to the activity's handler as message
 * 0. Any failure is swallowed, so no message is sent.
 */
package com.bradeno.mfsp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ActCoverLoadThread extends Thread {
	final ActItemList activity;
	private final String coverUrl;

	ActCoverLoadThread(ActItemList activity, String coverUrl) {
		this.activity = activity;
		this.coverUrl = coverUrl;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(coverUrl)
					.openConnection();
			connection.setConnectTimeout(5000);
			InputStream inputStream = connection.getInputStream();
			// decodeStream returns null for data that is not an image; the handler skips a null
			// bitmap.
			Bitmap cover = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			Message msg = new Message();
			msg.what = 0;
			msg.obj = cover;
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			// 封面加载失败时不显示封面
		}
	}
}
