/*
 * Stand-in for the WeChat SDK's shared text, written from its caller
 * ac/product/Product_Detail_Activity: a plain holder.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject {
	public String text;
}
