/*
 * Stand-in for the Alipay SDK's payment task, written from its caller pay/AliPay (and the
 * PayResult parsing in ac/pay): no payment app is here, so every payment comes back unpaid,
 * as a cancelled one (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** What every payment answers; only test code changes it (by reflection). */
	private static String answer = "resultStatus={6001};memo={用户取消支付};result={}";

	public PayTask(Activity activity) {
	}

	/** Blocks like the real flow would, and answers "cancelled by the user". */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return answer;
	}
}
