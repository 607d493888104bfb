/*
 * Reacts to each SMS content change by reading only the newest inbox message. It takes the first
 * standalone run of 4 to 6 digits from that message's body and writes it into the edit text on the
 * UI thread, with the cursor at the end. A null cursor, an empty inbox or no match changes
 * nothing. Reading the inbox needs the SMS read permission.
 */
package com.bradeno.mfsp.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

/**
 * 短信监听：收到短信后读取收件箱最新一条，把其中的验证码填入输入框
 */
public class SmsObserver extends ContentObserver {
	/**
	 * The lookarounds stop longer numbers from matching in part: in "order 12345678 code 4821" the
	 * eight digits are skipped and "4821" is taken.
	 */
	private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

	final Activity activity;
	final EditText editText;

	public SmsObserver(Activity activity, Handler handler, EditText editText) {
		super(handler);
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "_id", "address", "body", "date" }, null, null, "date desc");
		if (cursor == null) {
			return;
		}
		String body = null;
		try {
			if (cursor.moveToFirst()) {
				body = cursor.getString(cursor.getColumnIndex("body"));
			}
		} finally {
			// Closed in finally, so the cursor is released even if reading the body throws.
			cursor.close();
		}
		if (body == null) {
			return;
		}
		Matcher matcher = CODE_PATTERN.matcher(body);
		if (matcher.find()) {
			final String code = matcher.group();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					editText.setText(code);
					editText.setSelection(code.length());
				}
			});
		}
	}
}
