/*
 * Stand-in for the WeChat SDK's pay request, written from its caller pay/WXPay: a plain holder
 * of the order fields; sending it pays nothing (see IWXAPI).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
