/*
 * Stand-in for the AMap search SDK's input tip, written from its caller
 * ac/user/Address_Add_Activity, which reads the place name.
 */
package com.amap.api.services.help;

public class Tip {

	private final String name;

	Tip(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
