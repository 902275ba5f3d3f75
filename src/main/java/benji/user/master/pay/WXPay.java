/*
 * Builds a WeChat Pay PayReq from the prepay fields of a PaySo and hands it to the WeChat SDK
 * through one shared IWXAPI.
 */
package benji.user.master.pay;

import android.app.Activity;

import benji.user.master.model.PaySo;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPay {

	// 微信支付 ，微信快支付
	public static boolean isRecharge;
	private static IWXAPI WXApi;

	public static void genPayReq(Activity activity, String wxData, PaySo paySo, boolean isRecharge) {

		// The API object is created and registered once, with the app id of the first PaySo; later
		// calls reuse it.
		if (WXApi == null) {
			WXApi = WXAPIFactory.createWXAPI(activity, null);
			WXApi.registerApp(paySo.getAppId());
		}

		// Stored before the request goes out, so code reading it afterwards sees the value from
		// the most recent call.
		WXPay.isRecharge = isRecharge;
		PayReq req = new PayReq();
		req.appId = paySo.getAppId();
		req.partnerId = paySo.getPartnerId();
		req.prepayId = paySo.getPrepayId();
		req.packageValue = paySo.getPackageValue();
		req.nonceStr = paySo.getNonceStr();
		req.timeStamp = paySo.getTimeStamp();
		req.sign = paySo.getSign();
		WXApi.sendReq(req);
	}

}
