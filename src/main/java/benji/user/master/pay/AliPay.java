/*
 * Starts an Alipay payment for the order string held in a PaySo and reports the raw result back
 * through the caller's Handler.
 */
package benji.user.master.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import benji.user.master.model.PaySo;
import benji.user.master.util.LogUtils;

import com.alipay.sdk.app.PayTask;

public class AliPay {
	//支付宝支付
	private Activity activity;
	private PaySo paySo;
	private Handler handler;

	public AliPay(Activity activity, PaySo paySo, Handler handler) {
		this.activity = activity;
		this.paySo = paySo;
		this.handler = handler;
	}

	/**
	 * Returns at once; PayTask.pay runs on a new thread, and the Handler later receives a Message
	 * whose what is 123 and whose obj is the raw result String.
	 */
	public void Pay() {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(activity);
				LogUtils.i("MISS", paySo.getPay_req_url());
				// 调用支付接口，获取支付结果
				String rawResult = alipay.pay(paySo.getPay_req_url(), true);

				LogUtils.i("MISS", "rawResult  " + rawResult);
				Message msg = new Message();
				msg.what = 123;
				msg.obj = rawResult;
				handler.sendMessage(msg);
			}
		};
		// 在子线程中调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
