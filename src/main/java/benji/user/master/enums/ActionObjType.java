/*
 * Lists the kinds of target an action can point to, each with a base number and a display label.
 * value() reports the base plus 6000, and all() maps these shifted numbers to labels.
 */
package benji.user.master.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ActionObjType {
	
	URL(1, "URL地址"),
	BRAND_ID(2, "品牌ID"),
	PROD_ID(3, "商品ID"),
	CATEGORY1_ID(4, "类型一ID"),
	CATEGORY2_ID(5, "类目二ID"),
	CITY_ID(6, "城市ID"),
	NAVAGATION_ID(7, "导航栏ID"),
	HOTKEY_ID(8, "快捷键ID"),
	BANNER_ID(9, "轮播图ID");

	private final int value;
	private final String display;

	private ActionObjType(int value, String display) {
		this.value = value;
		this.display = display;
	}

	/**
	 * Matches the base number, not value(): fromNumber(3) gives PROD_ID, but fromNumber(6003)
	 * returns null.
	 */
	public static ActionObjType fromNumber(int value) {
		for (ActionObjType data : values()) {
			if (data.value == value)
				return data;
		}
		return null;
	}

	public int value() {
		return this.value + 6000;
	}
	public static Map<Integer, String> all() {
		Map<Integer, String> map = new LinkedHashMap<Integer, String>();
		for (ActionObjType data : values()) {
			map.put(data.value(), data.toString());
		}
		return map;
	}

	@Override
	public String toString() {
		return display;
	}
	
}
