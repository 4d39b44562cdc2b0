/*
 * Location listener created for an SBAHandlerDelegate$19 handler. It captures that handler, the
 * request's JSON payload and its response callback. Each of its three callbacks passes itself and
 * its arguments, with the constant 155, 156 or 157, to JniLib1551062800.cV.
 */
package com.fenrevex.jsbridge.impl;

import android.location.Location;
import android.os.Bundle;

import com.misarel.andJni.JniLib1551062800;
import com.fenrevex.jsbridge.core.WebViewJavaScriptBridgeBase;
import com.fenrevex.jsbridge.util.LocationUtils;

import org.json.JSONObject;

class SBAHandlerDelegate$19$1 implements LocationUtils.OnLocationChangeListener {
	final SBAHandlerDelegate$19 this$1;
	/**
	 * These are captured at construction, so the payload and callback stay reachable from location
	 * callbacks that may come later.
	 */
	final JSONObject val$jsonObject;
	final WebViewJavaScriptBridgeBase.WVJBResponseCallback val$responseCallback;

	SBAHandlerDelegate$19$1(SBAHandlerDelegate$19 outer, JSONObject jsonObject,
			WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
		this$1 = outer;
		val$jsonObject = jsonObject;
		val$responseCallback = responseCallback;
	}

	@Override
	public void getLastKnownLocation(Location location) {
		JniLib1551062800.cV(this, location, 155);
	}

	@Override
	public void onLocationChanged(Location location) {
		JniLib1551062800.cV(this, location, 156);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		JniLib1551062800.cV(this, provider, status, extras, 157);
	}
}
