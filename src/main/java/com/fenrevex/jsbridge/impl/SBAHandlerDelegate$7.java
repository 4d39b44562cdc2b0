/*
 * Reads selected keys from saved local data. The JSON string under "saveLocalData" is parsed, and
 * for each name in "keyArray" its optString value is copied into a reply sent with success true.
 */
package com.fenrevex.jsbridge.impl;

import android.text.TextUtils;

import com.fenrevex.jsbridge.core.WebViewJavaScriptBridgeBase;
import com.fenrevex.jsbridge.util.ResponseDataUtil;
import com.fenrevex.jsbridge.util.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SBAHandlerDelegate$7 implements WebViewJavaScriptBridgeBase.WVJBHandler {
	final SBAHandlerDelegate this$0;

	SBAHandlerDelegate$7(SBAHandlerDelegate delegate) {
		this$0 = delegate;
	}

	@Override
	public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
		//获取localdata，根据key
		Object object = SPUtils.getInstance(this$0.mContext).getString("saveLocalData");
		JSONArray keyArray = jsonObject.optJSONArray("keyArray");
		// A missing "keyArray" or no stored data still succeeds, with an empty object.
		if (keyArray != null && !TextUtils.isEmpty((String) object)) {
			try {
				JSONObject saveLocalData = new JSONObject((String) object);
				JSONObject data = new JSONObject();
				for (int i = 0; i < keyArray.length(); i++) {
					String key = keyArray.optString(i);
					// optString gives "" for absent keys, so stored {"a":"1"} with keys ["a","b"]
					// replies {"a":"1","b":""}.
					data.put(key, saveLocalData.optString(key));
				}
				ResponseDataUtil.sendDataToJs(true, data, responseCallback);
			} catch (JSONException e) {
				// If the stored JSON cannot be parsed, no reply is sent.
				e.printStackTrace();
			}
		}else {
			ResponseDataUtil.sendDataToJs(true, new JSONObject(), responseCallback);
		}
	}
}
