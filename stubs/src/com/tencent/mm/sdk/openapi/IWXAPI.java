/*
 * Stand-in for the WeChat SDK's API, written from the app's callers (pay/WXPay,
 * ac/product/Product_Detail_Activity, ac/web/WebJump): WeChat is not installed here.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean isWXAppInstalled();
}
