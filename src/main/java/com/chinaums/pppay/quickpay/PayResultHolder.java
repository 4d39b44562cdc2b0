/*
 * Keeps, in static fields, the WebView, handler and JS callback given by the latest constructor
 * call, so that the static sendResult can later store a result Bundle and pass its errCode and
 * errInfo as JSON to that callback; getLastResult returns the stored Bundle.
 */
package com.chinaums.pppay.quickpay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方法存储支付回调入口和方法名称，以便支付结果返回时调用JS
 * 
 */
public final class PayResultHolder
{
	private static Context context;
	private static WebView webView;
	Bundle bundle;
	
	static Handler callbackHandler;
	private static Function resultFunction;

	private static Bundle lastResult;

	public static Bundle getLastResult() {
		return lastResult;
	}

	public PayResultHolder(Context context, WebView webView, Function function, Bundle bundle, Handler handler) {
		this.context = context;
		this.bundle = bundle;
		callbackHandler = handler;
		this.webView = webView;
		resultFunction = function;
	}

	/**
	 * A constructor call must come first, since webView, callbackHandler and resultFunction are
	 * read here; the bundle is stored before the JSON is built, so getLastResult returns it even
	 * when building the JSON throws.
	 */
	public static void sendResult(Bundle bundle) throws RemoteException {
		lastResult = bundle;
		JSONObject object = new JSONObject();
		try {
			object.put("errCode", bundle.getString("errCode"));
			object.put("errInfo", bundle.getString("errInfo"));
			JavaScriptPlugin.callbackJS(callbackHandler, webView, resultFunction.getCallbackName(), object.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
