/*
 * Blanks selected keys in the session data held by FenrevexConfig. The session JSON string is
 * parsed, each name in "keyArray" is set to "", and the updated string replaces the old one. No
 * reply is sent.
 */
package com.fenrevex.jsbridge.impl;

import android.text.TextUtils;

import com.fenrevex.jsbridge.bank.FenrevexConfig;
import com.fenrevex.jsbridge.core.WebViewJavaScriptBridgeBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SBAHandlerDelegate$5 implements WebViewJavaScriptBridgeBase.WVJBHandler {
	final SBAHandlerDelegate this$0;

	SBAHandlerDelegate$5(SBAHandlerDelegate delegate) {
		this$0 = delegate;
	}

	@Override
	public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
		//清除session data，将指定key的值置空
		Object object = FenrevexConfig.getInstance().getSessionData();
		JSONArray keyArray = jsonObject.optJSONArray("keyArray");
		// Same rules as clearing local data, but applied to the in-memory session data in
		// FenrevexConfig.
		if(keyArray != null && !TextUtils.isEmpty((String) object)){
			try {
				JSONObject saveLocalData = new JSONObject((String) object);
				for(int i = 0; i < keyArray.length(); i++){
					String key = keyArray.optString(i);
					saveLocalData.put(key,"");
				}
				// Keys are set to "" rather than removed. SBAHandlerDelegate$9 reads with
				// optString, which also gives "" for a missing key, so blanked and absent keys
				// read the same.
				FenrevexConfig.getInstance().setSessionData(saveLocalData.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
}
