/*
 * Stand-in for the WeChat SDK's share request, written from the app's callers
 * (ac/product/Product_Detail_Activity, ac/web/WebJump): a plain holder; nothing is sent.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
