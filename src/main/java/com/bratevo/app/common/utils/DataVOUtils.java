/*
 * Converts between objects and JSON through one shared Gson instance.
 */
package com.bratevo.app.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class DataVOUtils {
    private static final Gson gson = new Gson();

    /**
     * JSON 转对象，不是该对象的 JSON 时返回 null
     */
    public static <T> T buildObjc(String json, Class<T> classOfT) {
        try {
            // JSON keys with no matching field are ignored. A syntax or type mismatch returns null
            // instead of throwing an exception.
            return gson.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * 对象转 JSON
     */
    public static String jsonValue(Object object) {
        return gson.toJson(object);
    }
}
