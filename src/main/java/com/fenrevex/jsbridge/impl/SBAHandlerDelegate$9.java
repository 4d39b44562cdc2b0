/*
 * Reads selected keys from the session data string held by FenrevexConfig. Each name in "keyArray"
 * is copied with its optString value into a reply sent with success true.
 */
package com.fenrevex.jsbridge.impl;

import android.text.TextUtils;

import com.fenrevex.jsbridge.bank.FenrevexConfig;
import com.fenrevex.jsbridge.core.WebViewJavaScriptBridgeBase;
import com.fenrevex.jsbridge.util.ResponseDataUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SBAHandlerDelegate$9 implements WebViewJavaScriptBridgeBase.WVJBHandler {
	final SBAHandlerDelegate this$0;

	SBAHandlerDelegate$9(SBAHandlerDelegate delegate) {
		this$0 = delegate;
	}

	@Override
	public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
		//取出app存储在内存中的数据
		Object object = FenrevexConfig.getInstance().getSessionData();
		JSONArray keyArray = jsonObject.optJSONArray("keyArray");
		// A missing "keyArray" or empty session data still succeeds, with an empty object.
		if (keyArray != null && !TextUtils.isEmpty((String) object)) {
			try {
				JSONObject saveSessionData = new JSONObject((String) object);
				JSONObject data = new JSONObject();
				for (int i = 0; i < keyArray.length(); i++) {
					String key = keyArray.optString(i);
					// Absent keys come back as "", e.g. session {"x":"9"} with keys ["x","y"]
					// replies {"x":"9","y":""}.
					data.put(key, saveSessionData.optString(key));
				}
				ResponseDataUtil.sendDataToJs(true, data, responseCallback);
			} catch (JSONException e) {
				// If the session JSON cannot be parsed, no reply is sent.
				e.printStackTrace();
			}
		}else {
			ResponseDataUtil.sendDataToJs(true, new JSONObject(), responseCallback);
		}
	}
}
