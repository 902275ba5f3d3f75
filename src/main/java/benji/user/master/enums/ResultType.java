/*
 * Outcome codes 1 to 4 with display labels. There is no offset, so value(), fromNumber and all()
 * use the same numbers, and fromNumber returns null for anything outside 1 to 4.
 */
package benji.user.master.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ResultType {
	SUCCESS(1, "成功"),
	FAIL(2, "失败"),
	HAS_OBJ(3, "有数据"),
	NOT_OBJ(4, "无数据");

	private final int value;
	private final String display;

	private ResultType(int value, String display) {
		this.value = value;
		this.display = display;
	}

	public static ResultType fromNumber(int value) {
		for (ResultType data : values()) {
			if (data.value == value)
				return data;
		}
		return null;
	}

	public int value() {
		return this.value;
	}

	public static Map<Integer, String> all() {
		Map<Integer, String> map = new LinkedHashMap<Integer, String>();
		for (ResultType data : values()) {
			map.put(data.value(), data.toString());
		}
		return map;
	}

	@Override
	public String toString() {
		return display;
	}
}
