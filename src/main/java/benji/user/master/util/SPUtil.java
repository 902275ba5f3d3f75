package benji.user.master.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置（SharedPreferences "config"）
 */
public class SPUtil {

	private static final String NAME = "config";

	private static SharedPreferences getSP(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getSharedString(Context context, String key, String defValue) {
		return getSP(context).getString(key, defValue);
	}

	public static void setSharedString(Context context, String key, String value) {
		getSP(context).edit().putString(key, value).commit();
	}

	public static int getSharedInt(Context context, String key, int defValue) {
		return getSP(context).getInt(key, defValue);
	}

	public static void setSharedInt(Context context, String key, int value) {
		getSP(context).edit().putInt(key, value).commit();
	}
}
