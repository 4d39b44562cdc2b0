/*
 * Tells the page which bridge APIs exist. Each name in the request's "jsApiList" is matched
 * exactly against the bridge's getApiList, and the callback receives {"success": {name: boolean}}
 * as a string.
 */
package com.fenrevex.jsbridge.impl;

import android.util.Log;

import com.fenrevex.jsbridge.core.WebViewJavaScriptBridgeBase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SBAHandlerDelegate$21 implements WebViewJavaScriptBridgeBase.WVJBHandler {
	final SBAHandlerDelegate this$0;

	SBAHandlerDelegate$21(SBAHandlerDelegate delegate) {
		this$0 = delegate;
	}

	@Override
	public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
		//判断某个API是否可用
		Log.d(SBAHandlerDelegate.TAG, "from JS req: " + jsonObject.toString());
		List<String> apis = this$0.mJsBridge.getApiList();
		JSONObject json = new JSONObject();
		JSONObject subJson = new JSONObject();
		try {
			JSONArray array = jsonObject.optJSONArray("jsApiList");
			// If "jsApiList" is missing or not an array, the loop never runs and the reply is
			// {"success":{}}. E.g. ["a","b"] with only "a" registered gives {"a":true,"b":false},
			// and repeated names collapse into one key.
			for (int index = 0; array != null && index < array.length(); index++) {
				String api = array.optString(index);
				boolean useble = false;
				for (int i = 0; i < apis.size(); i++) {
					if (apis.get(i).equals(api)) {
						useble = true;
						break;
					}
				}
				subJson.put(api, useble);
			}
			json.put("success", subJson);
		} catch (JSONException exci) {
			exci.printStackTrace();
		}
		// This is reached even after a caught JSONException.
		responseCallback.callback(json.toString());
	}
}
