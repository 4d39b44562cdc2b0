/*
 * WVJBHandler that keeps its owning SBAHandlerDelegate. Each handle call passes itself, the JSON
 * payload, the response callback and the constant 147 to JniLib1551062800.cV.
 */
package com.fenrevex.jsbridge.impl;

import com.misarel.andJni.JniLib1551062800;
import com.fenrevex.jsbridge.core.WebViewJavaScriptBridgeBase;

import org.json.JSONObject;

class SBAHandlerDelegate$10 implements WebViewJavaScriptBridgeBase.WVJBHandler {
	final SBAHandlerDelegate this$0;

	SBAHandlerDelegate$10(SBAHandlerDelegate delegate) {
		this$0 = delegate;
	}

	@Override
	public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
		JniLib1551062800.cV(this, jsonObject, responseCallback, 147);
	}
}
