/*
 * Stand-in for the QQ SDK's entry point, written from its caller ac/web/WebJump: QQ is not
 * installed here, so a share does nothing.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
	}
}
