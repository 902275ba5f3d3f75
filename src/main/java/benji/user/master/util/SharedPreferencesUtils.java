package benji.user.master.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以文件名打开的 SharedPreferences
 */
public class SharedPreferencesUtils {

	private SharedPreferences sp;

	public SharedPreferencesUtils(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void saveStringData(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public String getStringData(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void removeData(String key) {
		sp.edit().remove(key).commit();
	}
}
