/*
 * Wraps fastjson so that callers can pass either JSON text or an object already built; toText
 * serializes non-strings before parsing. Any parse failure prints its stack trace and yields null
 * instead of throwing.
 */
package com.yc.ycjson.library;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

/**
 * JSON 与对象互转（fastjson）。json 参数可为 JSON 字符串，也可为已解析的对象；解析失败返回 null。
 */
public class JsonUtil {

	/** JSON --> 对象 */
	public static <T> T jsonToBean(Object json, Class<T> clazz) {
		if (json == null) {
			return null;
		}
		try {
			return JSON.parseObject(toText(json), clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** JSON --> 对象列表 */
	public static <T> List<T> jsonToBeanList(Object json, Class<T> clazz) {
		if (json == null) {
			return null;
		}
		try {
			return JSON.parseArray(toText(json), clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 对象 --> JSON */
	public static String BeanToJson(Object bean) {
		return JSON.toJSONString(bean);
	}

	/** 对象 --> JSON */
	public static String toJSONString(Object obj) {
		return JSON.toJSONString(obj);
	}

	/** Map --> 对象 */
	public static <T> T mapToBean(Map<String, ?> map, Class<T> clazz) {
		// Converts through JSON text, so the map's keys must match the bean's property names.
		return jsonToBean(JSON.toJSONString(map), clazz);
	}

	/** 取 JSON 对象中 key 对应的值（对象、数组为其 JSON 文本） */
	public static String getJsonFromKeyAtObj(Object json, String key) {
		if (json == null) {
			return null;
		}
		try {
			// A key that is absent gives null, the same as a parse failure.
			return JSON.parseObject(toText(json)).getString(key);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String toText(Object json) {
		// A String is taken as JSON text unchanged; anything else is serialized first.
		return json instanceof String ? (String) json : JSON.toJSONString(json);
	}
}
