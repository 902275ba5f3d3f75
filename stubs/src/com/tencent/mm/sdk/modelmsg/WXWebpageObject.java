/*
 * Stand-in for the WeChat SDK's shared web page, written from the app's callers: a plain holder.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
