// Stand-in for the WeChat SDK's WXMediaMessage: holds a shared message (its media object, title,
// description and thumbnail bytes).
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	private final WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
