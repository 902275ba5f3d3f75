/*
 * Stand-in for the WeChat SDK: the common type of the requests that IWXAPI.sendReq takes
 * (share and pay), written from the app's callers.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
