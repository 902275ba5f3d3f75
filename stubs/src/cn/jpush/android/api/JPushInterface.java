/*
 * Stand-in for the JPush SDK's entry point, written from its callers (app/KApplication,
 * Loading_Activity, manager/UserManager, jpush/JPushNewMessageRecever and the manifest's
 * receiver actions): no push server is here. setAlias succeeds at once (code 0) and remembers
 * the alias, which getAlias() returns; the ACTION_* values are the actions the manifest's
 * receiver listens for, the EXTRA_* values the keys of a message broadcast's extras.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static volatile String alias;

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		if (callback != null) {
			callback.gotResult(0, alias, null);
		}
	}

	/** The alias last set ("" after a logout); null before any. */
	public static String getAlias() {
		return alias;
	}
}
