/*
 * Stand-in for the AMap location SDK's listener, written from its implementers
 * (util/LbsLocationUtil, ac/user/Complete_user_info_activity).
 */
package com.amap.api.location;

public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
