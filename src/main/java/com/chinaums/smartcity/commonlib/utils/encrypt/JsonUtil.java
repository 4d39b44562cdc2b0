/*
 * Reads typed values out of org.json objects with fallbacks instead of exceptions. A missing key,
 * JSON null, wrong type or null object gives 0, "", false, or an empty JSONArray or JSONObject.
 * getBoolean builds on getString, and toMap turns one object's top level into string pairs.
 */
package com.chinaums.smartcity.commonlib.utils.encrypt;

import android.text.Html;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static int getInt(JSONObject json, String key) {
        try {
            if (json.isNull(key)) {
                return 0;
            }
            // getInt coerces numeric strings, so "12" reads as 12, while "abc" throws and yields
            // 0.
            return json.getInt(key);
        } catch (Exception e) {
            return 0;
        }
    }

    @SuppressWarnings("deprecation")
    public static String getString(JSONObject json, String key) {
        try {
            if (json.isNull(key)) {
                return "";
            }
            // json特殊字段处理
            if(key.equals("memo")) {
                // memo is returned raw. Every other key goes through Html.fromHtml, which drops
                // tags and decodes entities, so "a&amp;b" becomes "a&b" and "<b>x</b>" becomes
                // "x".
                return json.optString(key);
            }
            return Html.fromHtml(json.optString(key)).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static double getDouble(JSONObject json, String key) {
        try {
            if (json.isNull(key)) {
                return 0;
            }
            return json.getDouble(key);
        } catch (Exception e) {
            return 0;
        }
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        try {
            return json.getJSONArray(key);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public static boolean getBoolean(JSONObject json, String key) {
        try {
            // True only when the string is exactly "true", which covers a JSON boolean true and
            // the text "true" but not "TRUE" or 1.
            return getString(json, key).equals("true");
        } catch (Exception e) {
            return false;
        }
    }

    public static JSONObject getJsonObject(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Unlike the other helpers this is an instance method. Values are read with getString, so
     * nested objects and arrays come back as their JSON text, and a key whose read throws is
     * printed and left out.
     */
    public Map<String, String> toMap(JSONObject jsonObject) {
        Map<String, String> result = new HashMap<String, String>();
        Iterator iterator = jsonObject.keys();
        String key = null;
        String value = null;
        while (iterator.hasNext()) {
            key = (String) iterator.next();
            try {
                value = jsonObject.getString(key);
                result.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
