/*
 * Stand-in for the AMap search SDK's input-tips query, written from its caller
 * ac/user/Address_Add_Activity: the typed keyword, the city, and whether tips are limited to
 * that city.
 */
package com.amap.api.services.help;

public class InputtipsQuery {

	final String keyword;
	final String city;
	boolean cityLimit;

	public InputtipsQuery(String keyword, String city) {
		this.keyword = keyword;
		this.city = city;
	}

	public void setCityLimit(boolean cityLimit) {
		this.cityLimit = cityLimit;
	}
}
