// Stand-in for the WeChat SDK's obfuscated API factory (n). The API object it returns talks to
// no WeChat app. WeChat counts as installed only while the Java system property
// mfsp.wechat.installed is "true" (read on every call); otherwise a() answers 0 and a(j) answers
// false and sends nothing. When installed, a() answers 553779201 (0x21020001, the lowest level
// that can share to the timeline) and a(j) adds the request to SENT and answers true.
// a(Intent, f) calls the handler only when the intent carries an int extra: "mfsp.wechat.errcode"
// gives f.a(b_2) with that error code, "mfsp.wechat.reqtype" gives f.a(a_2) with that type.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class n {
	/** Every request a(j) accepted, oldest first. Tests may read and clear it. */
	public static final List<j> SENT = Collections.synchronizedList(new ArrayList<j>());

	static final String PROP_INSTALLED = "mfsp.wechat.installed";
	static final String EXTRA_ERRCODE = "mfsp.wechat.errcode";
	static final String EXTRA_REQTYPE = "mfsp.wechat.reqtype";
	static final int TIMELINE_API_LEVEL = 0x21020001;

	private n() {
	}

	public static e a(Context context, String appId, boolean checkSignature) {
		// context and checkSignature are ignored, so no signature check is made, unlike the SDK
		// when checkSignature is true. Each call gives a new API object.
		return new Api(appId);
	}

	static boolean installed() {
		return "true".equals(System.getProperty(PROP_INSTALLED));
	}

	private static final class Api implements e {
		private String appId;

		Api(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean a(String appId) {
			this.appId = appId;
			return installed();
		}

		@Override
		public boolean a(Intent intent, f handler) {
			if (intent == null || handler == null) {
				return false;
			}
			if (intent.hasExtra(EXTRA_ERRCODE)) {
				handler.a(new b_2(intent.getIntExtra(EXTRA_ERRCODE, 0)));
				return true;
			}
			if (intent.hasExtra(EXTRA_REQTYPE)) {
				handler.a(new a_2(intent.getIntExtra(EXTRA_REQTYPE, 0)));
				return true;
			}
			return false;
		}

		@Override
		public boolean a(j req) {
			if (!installed() || req == null) {
				return false;
			}
			SENT.add(req);
			return true;
		}

		@Override
		public int a() {
			return installed() ? TIMELINE_API_LEVEL : 0;
		}
	}
}
