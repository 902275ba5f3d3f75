/*
 * Stand-in for the AMap location SDK's client, the phone's positioning: written from its callers
 * (util/LbsLocationUtil, ac/user/Complete_user_info_activity). Each startLocation() reports one
 * AMapLocation to the listener, posted to the main thread, unless stopLocation() comes first.
 * The place comes from system properties: stub.location.city (unset: error code 12, no fix),
 * stub.location.lat, stub.location.lng, stub.location.province, stub.location.district,
 * stub.location.citycode, stub.location.adcode, stub.location.address, stub.location.road,
 * stub.location.poiname, stub.location.country (default 中国); missing ones are "" or 0.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option;
	private Runnable pending;

	public AMapLocationClient(Context context) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		stopLocation();
		final AMapLocation location = readLocation();
		pending = new Runnable() {
			@Override
			public void run() {
				pending = null;
				if (listener != null) {
					listener.onLocationChanged(location);
				}
			}
		};
		mainHandler.post(pending);
	}

	public void stopLocation() {
		if (pending != null) {
			mainHandler.removeCallbacks(pending);
			pending = null;
		}
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private static AMapLocation readLocation() {
		AMapLocation location = new AMapLocation();
		String city = System.getProperty("stub.location.city");
		if (city == null) {
			location.setErrorCode(12);
			location.setErrorInfo("没有定位结果: stub.location.city 未设置");
			return location;
		}
		location.setErrorCode(0);
		location.setLatitude(Double.parseDouble(System.getProperty("stub.location.lat", "0")));
		location.setLongitude(Double.parseDouble(System.getProperty("stub.location.lng", "0")));
		location.setAddressParts(System.getProperty("stub.location.country", "中国"),
				System.getProperty("stub.location.province", ""), city,
				System.getProperty("stub.location.district", ""),
				System.getProperty("stub.location.citycode", ""),
				System.getProperty("stub.location.adcode", ""),
				System.getProperty("stub.location.address", ""),
				System.getProperty("stub.location.road", ""),
				System.getProperty("stub.location.poiname", ""));
		return location;
	}
}
