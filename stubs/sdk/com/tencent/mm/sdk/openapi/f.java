// Stand-in for the WeChat SDK's obfuscated event handler interface (f): receives a request
// (a_2) or a response (b_2) from e.a(Intent, f).
package com.tencent.mm.sdk.openapi;

public interface f {
	void a(a_2 req);

	void a(b_2 resp);
}
