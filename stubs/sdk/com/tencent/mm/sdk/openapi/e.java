// Stand-in for the WeChat SDK's obfuscated API interface (e), as returned by n.a(...):
// a(String) registers the app id, a(Intent, f) hands an incoming intent to a handler, a(j) sends
// a request and a() answers the supported API level (0 when WeChat is not installed).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface e {
	boolean a(String appId);

	boolean a(Intent intent, f handler);

	boolean a(j req);

	int a();
}
