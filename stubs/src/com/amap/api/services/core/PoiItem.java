/*
 * Stand-in for the AMap search SDK's place, written from its caller Address_Search_Activity
 * (which also puts it in an Intent, hence Serializable): one line of the place list (see
 * PlaceList). The list has no province or direction, so those are "".
 */
package com.amap.api.services.core;

import java.io.Serializable;

public class PoiItem implements Serializable {

	private final String cityName;
	private final String adName;
	private final String title;
	private final String address;
	private final LatLonPoint latLonPoint;

	public PoiItem(String cityName, String adName, String title, String address, LatLonPoint latLonPoint) {
		this.cityName = cityName;
		this.adName = adName;
		this.title = title;
		this.address = address;
		this.latLonPoint = latLonPoint;
	}

	public String getCityName() {
		return cityName;
	}

	/** The district. */
	public String getAdName() {
		return adName;
	}

	public String getProvinceName() {
		return "";
	}

	public String getTitle() {
		return title;
	}

	public String getDirection() {
		return "";
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	String getAddress() {
		return address;
	}
}
