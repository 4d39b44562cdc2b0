package com.chinaums.dysmk.utils;

import org.json.JSONObject;

/** Reads of JSON objects that give "" for a missing or null key. */
public class JsonUtil {

    public static String getString(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }
}
