/*
 * Blanks selected keys in saved local data. The JSON string stored under "saveLocalData" is
 * parsed, each name in "keyArray" is set to "" (keys not yet present are added), and the result is
 * written back. No reply is sent.
 */
package com.fenrevex.jsbridge.impl;

import android.text.TextUtils;

import com.fenrevex.jsbridge.core.WebViewJavaScriptBridgeBase;
import com.fenrevex.jsbridge.util.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SBAHandlerDelegate$4 implements WebViewJavaScriptBridgeBase.WVJBHandler {
	final SBAHandlerDelegate this$0;

	SBAHandlerDelegate$4(SBAHandlerDelegate delegate) {
		this$0 = delegate;
	}

	@Override
	public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
		//清除local data，将指定key的值置空

		Object object = SPUtils.getInstance(this$0.mContext).getString("saveLocalData");
		JSONArray keyArray = jsonObject.optJSONArray("keyArray");
		// Nothing happens when "keyArray" is absent or no local data is stored. Stored JSON that
		// cannot be parsed is caught and left unchanged.
		if(keyArray != null && !TextUtils.isEmpty((String) object)){
			try {
				JSONObject saveLocalData = new JSONObject((String) object);
				for(int i = 0; i < keyArray.length(); i++){
					String key = keyArray.optString(i);
					saveLocalData.put(key,"");
				}
				SPUtils.getInstance(this$0.mContext).put("saveLocalData",saveLocalData.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
