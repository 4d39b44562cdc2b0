/*
 * Wraps org.json reads so that no exception reaches the caller: each helper catches everything and
 * returns a fallback instead, even when the object itself is null.
 */
package com.chinaums.pppay.util;

import android.text.Html;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
	/**
	 * Returns null for text that does not parse, while getJsonObject returns an empty object in
	 * that case.
	 */
	public static JSONObject convert2Json(String str) {
		JSONObject json = null;
		try {
			json = new JSONObject(str);
		} catch (Exception e) {
		}

		return json;
	}
	public static int getInt(JSONObject jobj, String key) {
		int result = 0;

		try {
			if (jobj.isNull(key)) {
				result = 0;
			} else {
				result = jobj.getInt(key);
			}
		} catch (Exception e) {
		}
		return result;
	}
	public static double getDouble(JSONObject jobj, String key) {
		double result = 0;

		try {
			if (jobj.isNull(key)) {
				result = 0.0;
			} else {
				result = jobj.getDouble(key);
			}
		} catch (Exception e) {
		}
		return result;
	}
	public static JSONObject getJsonObject(String str) {
		JSONObject returnObj = new JSONObject();
		try {
			returnObj = new JSONObject(str);
		} catch (Exception e) {
		}
		return returnObj;
	}
	public static String getString(JSONObject jobj, String key) {
		String returnStr = "";
		try {
			if (jobj.isNull(key)) {
				returnStr = "";
			} else {
				// Values under "memo" are returned raw. All others go through Html.fromHtml, which
				// drops markup and decodes entities, so "a&amp;b" becomes "a&b".
				if (key.equals("memo")) {
					returnStr = jobj.getString(key);
				} else {
					returnStr = Html.fromHtml(jobj.getString(key)).toString();//移出其他特殊字符
				}
			}
		} catch (Exception e) {
		}
		return returnStr;
	}
	public static boolean getBoolean(JSONObject jobj, String key) {
		boolean returnBool = false;
		try {
			String str = getString(jobj, key);
			// Only the exact text "true", from a JSON true or that string, gives true; "TRUE" or 1
			// give false.
			if (str.equals("true")) {
				returnBool = true;
			}
		} catch (Exception e) {
		}
		return returnBool;
	}
	public static JSONArray getJsonArray(JSONObject jsonObj, String key) {
		JSONArray jsonAy = null;
		try {
			// A missing key or a non-array value yields a new empty array, never null.
			jsonAy = jsonObj.getJSONArray(key);
		} catch (Exception e) {
			jsonAy = new JSONArray();
		}
		return jsonAy;
	}
}
