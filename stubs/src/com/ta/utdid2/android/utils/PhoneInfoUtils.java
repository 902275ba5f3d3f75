/*
 * Stand-in for the utdid library's phone-info helper, written from its caller
 * manager/UserActionManager, which puts the device id in its action log and log file names:
 * this device's id is a random 15-digit number made on first use and kept in the app's
 * shared preferences, so it stays the same across runs.
 */
package com.ta.utdid2.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class PhoneInfoUtils {

	public static synchronized String getImei(Context context) {
		SharedPreferences sp = context.getSharedPreferences("stub_device", Context.MODE_PRIVATE);
		String imei = sp.getString("imei", null);
		if (imei == null) {
			Random random = new Random();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 15; i++) {
				sb.append(random.nextInt(10));
			}
			imei = sb.toString();
			sp.edit().putString("imei", imei).commit();
		}
		return imei;
	}
}
