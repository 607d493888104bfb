// Stand-in for the WeChat SDK's obfuscated base response (b_2), as handed to f.a(b_2) by
// e.a(Intent, f): field a is the error code (0 success, -2 cancelled, -4 denied).
package com.tencent.mm.sdk.openapi;

public class b_2 {
	public int a;

	b_2(int errCode) {
		this.a = errCode;
	}
}
