/*
 * Stand-in for the AMap location SDK's options, written from its callers
 * (util/LbsLocationUtil, ac/user/Complete_user_info_activity): a plain holder of the settings;
 * the stand-in client reports one location per start whatever they say.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Hight_Accuracy
	}

	private AMapLocationMode locationMode;
	private boolean onceLocation;
	private boolean needAddress;
	private boolean wifiActiveScan;
	private boolean mockEnable;
	private long interval;

	public void setLocationMode(AMapLocationMode mode) {
		locationMode = mode;
	}

	public void setOnceLocation(boolean once) {
		onceLocation = once;
	}

	public void setNeedAddress(boolean need) {
		needAddress = need;
	}

	public void setWifiActiveScan(boolean scan) {
		wifiActiveScan = scan;
	}

	public void setMockEnable(boolean enable) {
		mockEnable = enable;
	}

	public void setInterval(long millis) {
		interval = millis;
	}
}
