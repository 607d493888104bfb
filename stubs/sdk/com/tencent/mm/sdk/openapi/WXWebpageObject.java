// Stand-in for the WeChat SDK's web page media object: holds the shared page address.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;

	public WXWebpageObject() {
	}
}
