/*
 * Pops activities off the activity stack when the page asks. It pops either back to the first page
 * whose current URL equals "urlPattern", or by a negative "index" count, and it replies only on
 * failure, with an error code and message. Afterwards any non-empty "data" string is saved under
 * "popwindowData", whether or not the pop succeeded.
 */
package com.fenrevex.jsbridge.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.fenrevex.jsbridge.activity.PushActivity;
import com.fenrevex.jsbridge.core.WebViewJavaScriptBridgeBase;
import com.fenrevex.jsbridge.util.ActivityManager;
import com.fenrevex.jsbridge.util.ResponseDataUtil;
import com.fenrevex.jsbridge.util.SPUtils;

import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

class SBAHandlerDelegate$11 implements WebViewJavaScriptBridgeBase.WVJBHandler {
	final SBAHandlerDelegate this$0;

	SBAHandlerDelegate$11(SBAHandlerDelegate delegate) {
		this$0 = delegate;
	}

	@Override
	public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
		int index = jsonObject.optInt("index");
		String urlPattern = jsonObject.optString("urlPattern");
		if(!TextUtils.isEmpty(urlPattern)){
			Stack<Activity> activityStack = ActivityManager.getInstance().getActivityStack();
			boolean isExist = false;
			// Scans from the bottom of the stack (index 0) and casts every entry to PushActivity.
			// On the first exact URL match it pops everything above that page; e.g. size 4 with a
			// match at i = 1 pops 4 - 2 = 2.
			for(int i = 0; i < activityStack.size(); i++){
				PushActivity pushActivity = (PushActivity) activityStack.get(i);
				String currentUrl = pushActivity.getCurrentUrl();
				if (currentUrl.equals(urlPattern)) {
					isExist = true;
					ActivityManager.getInstance().popActivitys(activityStack.size() - (i+1));
					break;
				}
			}
			if(!isExist){
				JSONObject data = new JSONObject();
				try {
					data.put("errorCode","005003");
					data.put("message","未匹配urlPattern");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ResponseDataUtil.sendDataToJs(false,data,responseCallback );
			}
		}else {
			int count = ActivityManager.getInstance().getCount();
			JSONObject data = new JSONObject();
			// A missing "index" reads as 0 through optInt, so it is rejected here like any
			// non-negative value.
			if(index >= 0){
				try {
					data.put("errorCode","005002");
					data.put("message","无效的index");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ResponseDataUtil.sendDataToJs(false,data,responseCallback );
			}else {
				int abs = Math.abs(index);
				// E.g. index -2 with count 3 pops two activities, while -4 exceeds the count and
				// fails.
				if(abs > count){
					try {
						data.put("errorCode","005002");
						data.put("message","无效的index");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ResponseDataUtil.sendDataToJs(false,data,responseCallback );
				}else {
					ActivityManager.getInstance().popActivitys(abs);
				}
			}
		}

		String data = jsonObject.optString("data");
		if(!TextUtils.isEmpty(data)){
			SPUtils.getInstance(this$0.mContext).put("popwindowData",data);
		}
	}
}
