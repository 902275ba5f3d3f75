/*
 * Kinds of object a result can carry, each with a base number 1 to 5 and a label. value() adds
 * 5000, so all() maps 5001 to 5005 to labels in declaration order.
 */
package benji.user.master.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ResultObjType {
	
	ORDER_ID(1, "订单ID"),
	CITY_PROD_ID(2, "城市商品ID"),
	PAY_ID(3, "三方支付流水ID"),
	CATEGORY2_LIST(4, "商品类目二列表"),
	
	PRODLIST(5, "商品列表");
	
	private final int value;
	private final String display;

	private ResultObjType(int value, String display) {
		this.value = value;
		this.display = display;
	}

	/**
	 * Matches the unshifted base: fromNumber(5) gives PRODLIST, while fromNumber(5005) returns
	 * null.
	 */
	public static ResultObjType fromNumber(int value) {
		for (ResultObjType data : values()) {
			if (data.value == value)
				return data;
		}
		return null;
	}

	public int value() {
		return this.value + 5000;
	}

	public static Map<Integer, String> all() {
		Map<Integer, String> map = new LinkedHashMap<Integer, String>();
		for (ResultObjType data : values()) {
			map.put(data.value(), data.toString());
		}
		return map;
	}

	@Override
	public String toString() {
		return display;
	}
	
}
