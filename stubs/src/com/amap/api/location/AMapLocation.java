/*
 * Stand-in for the AMap location SDK's location, written from its readers
 * (util/LbsLocationUtil, ac/user/Complete_user_info_activity): an android.location.Location
 * (latitude, longitude, accuracy) with the address parts and an error code (0 = success).
 * AMapLocationClient fills it from system properties.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * Unlike the AMap SDK, where getLocationType tells how each fix was obtained, this stub always
 * answers 1, even when it carries an error code and no fix.
 */
public class AMapLocation extends Location {

	private int errorCode;
	private String errorInfo = "";
	private String country = "";
	private String province = "";
	private String city = "";
	private String district = "";
	private String cityCode = "";
	private String adCode = "";
	private String address = "";
	private String road = "";
	private String poiName = "";

	AMapLocation() {
		super("stub");
	}

	void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	void setAddressParts(String country, String province, String city, String district, String cityCode,
			String adCode, String address, String road, String poiName) {
		this.country = country;
		this.province = province;
		this.city = city;
		this.district = district;
		this.cityCode = cityCode;
		this.adCode = adCode;
		this.address = address;
		this.road = road;
		this.poiName = poiName;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public String getLocationDetail() {
		return errorInfo;
	}

	/** 1: a satellite fix. */
	public int getLocationType() {
		return 1;
	}

	public String getCountry() {
		return country;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAdCode() {
		return adCode;
	}

	public String getAddress() {
		return address;
	}

	public String getRoad() {
		return road;
	}

	public String getPoiName() {
		return poiName;
	}
}
