/*
 * Builds the result maps handed to JS: code 1 with data and msg on success, code 0 with only msg
 * on error.
 */
package com.eldero.android.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The result object handed back to a JS caller.
 */
public class ElderoCallback {

    public static Map<String, Object> success(Object data, String msg) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", 1);
        result.put("data", data);
        result.put("msg", msg);
        return result;
    }

    public static Map<String, Object> error(String msg) {
        Map<String, Object> result = new HashMap<>();
        // The error map has no "data" key at all.
        result.put("code", 0);
        result.put("msg", msg);
        return result;
    }
}
