/*
 * Forwards the connectivity check to the same-named class in the util package, so both give one
 * answer.
 */
package benji.user.master.commom;

import android.content.Context;

/**
 * 网络状态（交给 util.NetWorkStateUtils）
 */
public class NetWorkStateUtils {

	/** 是否已连接网络 */
	public static boolean isNetConnected(Context context) {
		return benji.user.master.util.NetWorkStateUtils.isNetConnected(context);
	}
}
