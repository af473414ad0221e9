// Stand-in for BaseOkHttp's JsonMap (com.kongzue.baseokhttp, not served): a JSON object as a map.
package com.kongzue.baseokhttp.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

public class JsonMap extends LinkedHashMap<String, Object> {

    public JsonMap() {
    }

    public JsonMap(String json) {
        if (json != null && !json.trim().isEmpty()) {
            Map<String, Object> map = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType());
            if (map != null) {
                putAll(map);
            }
        }
    }

    public JsonMap(Map<String, Object> map) {
        if (map != null) {
            putAll(map);
        }
    }

    /** The value as text; a whole number read from JSON comes back without ".0"; null when absent. */
    public String getString(String key) {
        Object v = get(key);
        if (v == null) {
            return null;
        }
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v) && !Double.isInfinite((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v instanceof String ? (String) v : (v instanceof Map || v instanceof Iterable ? new Gson().toJson(v) : String.valueOf(v));
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }
}
