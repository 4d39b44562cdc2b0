/*
 * RequestHandler subclass that keeps its owning SBAHandlerDelegate. Its constructor runs the
 * superclass constructor first, and each handle call passes itself, the JSON payload, the response
 * callback and 154 to JniLib1551062800.cV.
 */
package com.fenrevex.jsbridge.impl;

import com.misarel.andJni.JniLib1551062800;
import com.fenrevex.jsbridge.core.RequestHandler;
import com.fenrevex.jsbridge.core.WebViewJavaScriptBridgeBase;

import org.json.JSONObject;

class SBAHandlerDelegate$18 extends RequestHandler {
	final SBAHandlerDelegate this$0;

	SBAHandlerDelegate$18(SBAHandlerDelegate delegate) {
		super();
		this$0 = delegate;
	}

	@Override
	public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
		JniLib1551062800.cV(this, jsonObject, responseCallback, 154);
	}
}
