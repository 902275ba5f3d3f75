package benji.user.master.util;

import android.util.Log;

public class LogTM {

	private static final String TAG = "LogTM";

	public static void I(String msg) {
		Log.i(TAG, msg);
	}

	public static void I(String tag, String msg) {
		Log.i(tag, msg);
	}
}
