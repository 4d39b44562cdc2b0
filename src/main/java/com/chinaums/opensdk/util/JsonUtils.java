/*
 * Thin wrappers around fastjson for converting between objects, JSON text and JSONObject.
 */
package com.chinaums.opensdk.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * fastjson 转换工具
 */
public final class JsonUtils {

    /**
     * 对象(或 JSON 文本)转 JSONObject; null 得 null
     */
    public static JSONObject convert2Json(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof JSONObject) {
            // An existing JSONObject is returned as the same instance, so changes to the result
            // affect the argument.
            return (JSONObject) obj;
        }
        if (obj instanceof String) {
            return JSON.parseObject((String) obj);
        }
        // Other objects must convert to a JSON object. A collection becomes a JSONArray, and the
        // cast then throws ClassCastException.
        return (JSONObject) JSON.toJSON(obj);
    }

    public static String convertObject2String(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static <T> T fromJsonString(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }
}
