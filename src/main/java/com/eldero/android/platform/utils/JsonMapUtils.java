/*
 * Flattens a JSONObject's top level into a String map; for example {"a":1,"b":{"c":2}} becomes a →
 * "1" and b → {"c":2} as text. Key order is not kept.
 */
package com.eldero.android.platform.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON与Map的转换
 */
public class JsonMapUtils {

    /** 把JSON对象的第一层键值转为字符串Map（值用其字符串形式） */
    public static Map<String, String> toMap(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, jsonObject.optString(key));
        }
        return map;
    }
}
