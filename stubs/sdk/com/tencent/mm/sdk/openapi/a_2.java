// Stand-in for the WeChat SDK's obfuscated base request (a_2), as handed to f.a(a_2) by
// e.a(Intent, f): a() answers the request type.
package com.tencent.mm.sdk.openapi;

public class a_2 {
	private final int type;

	a_2(int type) {
		this.type = type;
	}

	public int a() {
		return type;
	}
}
