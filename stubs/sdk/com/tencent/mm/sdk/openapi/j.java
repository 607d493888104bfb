// Stand-in for the WeChat SDK's obfuscated "send message" request (j): a plain holder of the
// transaction id (a), the message (b) and the scene (c: 0 = chat, 1 = timeline).
package com.tencent.mm.sdk.openapi;

public class j {
	public String a;
	public WXMediaMessage b;
	public int c;

	public j() {
	}
}
