// Stand-in for BaseOkHttp's JsonBean (com.kongzue.baseokhttp, not served): bean <-> JsonMap by
// field names.
package com.kongzue.baseokhttp.util;

import com.google.gson.Gson;

public final class JsonBean {
    private JsonBean() {
    }

    public static <T> T getBean(JsonMap map, Class<T> beanClass) {
        if (map == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(map), beanClass);
    }

    public static JsonMap setBean(Object bean) {
        if (bean == null) {
            return new JsonMap();
        }
        if (bean instanceof JsonMap) {
            return (JsonMap) bean;
        }
        return new JsonMap(new Gson().toJson(bean));
    }
}
