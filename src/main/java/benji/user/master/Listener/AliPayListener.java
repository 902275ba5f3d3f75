/*
 * Declares a payment contract: a setup method taking an Activity, AlipayInfo and Handler, and a
 * parameterless Pay.
 */
package benji.user.master.Listener;

import android.app.Activity;
import android.os.Handler;

import benji.user.master.model.AlipayInfo;

public interface AliPayListener {

    void initPayInfo(Activity paramactivity, AlipayInfo alipayInfo, Handler paymenthandler);

    void Pay();

}
