/*
 * Static helpers that log at info level under the WXShare tag and show short toasts, either from a
 * string resource id or from literal text.
 */
package com.bradeno.mfsp.share;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 微信分享的日志与提示
 */
public class ShareUtil {

	private static final String TAG = "WXShare";

	public static void log(String msg) {
		Log.i(TAG, msg);
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
