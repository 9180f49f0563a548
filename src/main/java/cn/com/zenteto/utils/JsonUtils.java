package cn.com.zenteto.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class JsonUtils {
	/**
	 * One map entry per top-level key; nested objects and arrays stay as their JSON values.
	 */
	public static Map<String, Object> JsontoMap(JSONObject json) {
		// An empty object gives an empty map. The map does not keep key order.
		Map<String, Object> map = new HashMap<>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// opt returns JSON null as JSONObject.NULL, not as Java null, so such keys stay in the
			// map.
			map.put(key, json.opt(key));
		}
		return map;
	}
}
