/*
 * Binds a WebViewJavaScriptBridge to an Android Context. The constructor is private, and
 * bindJSBridge returns what JniLib1551062800.cL yields for the context, the bridge, the debug flag
 * and 167, cast to this type. Most other bodies pass this and a fixed constant to
 * JniLib1551062800.cV. The package-private fields and TAG are read directly by handlers such as
 * SBAHandlerDelegate$11 and $21.
 */
package com.fenrevex.jsbridge.impl;

import android.content.Context;

import com.misarel.andJni.JniLib1551062800;
import com.fenrevex.jsbridge.core.WebViewJavaScriptBridge;
import com.fenrevex.jsbridge.core.WebViewJavaScriptBridgeBase;

import org.json.JSONObject;

public class SBAHandlerDelegate {

	static final String TAG = SBAHandlerDelegate.class.getSimpleName();

	/**
	 * This is the bridge that disableJavscriptAlertBoxSafetyTimeout delegates to, and whose
	 * getApiList SBAHandlerDelegate$21 reads.
	 */
	WebViewJavaScriptBridge mJsBridge;
	/**
	 * The stored-data handlers use this to get their SPUtils instance.
	 */
	Context mContext;

	private OnSCCBAJSListener mOnSCCBAJSListener;


	/**
	 * Outside this class it is reached only through access$200 and access$202. The setter returns
	 * the stored value so it can be used as an expression.
	 */
	private long preTime;

	private static SBAHandlerDelegate mHandlerDelegate = null;

	//供native库按名称访问的字段访问方法
	static OnSCCBAJSListener access$000(SBAHandlerDelegate delegate) {
		return delegate.mOnSCCBAJSListener;
	}

	static long access$200(SBAHandlerDelegate delegate) {
		return delegate.preTime;
	}

	static long access$202(SBAHandlerDelegate delegate, long preTime) {
		delegate.preTime = preTime;
		return preTime;
	}

	/**
	 * 绑定JS
	 */
	public static SBAHandlerDelegate bindJSBridge(Context mContext, WebViewJavaScriptBridge
			webViewJavaScriptBridge, boolean isDebug) {
		return (SBAHandlerDelegate) JniLib1551062800.cL(mContext, webViewJavaScriptBridge, isDebug, 167);
	}

	private SBAHandlerDelegate(Context mContext, WebViewJavaScriptBridge webViewJavaScriptBridge) {
		this.mContext = mContext;
		this.mJsBridge = webViewJavaScriptBridge;
	}

	public void disableJavscriptAlertBoxSafetyTimeout() {
		mJsBridge.disableJavscriptAlertBoxSafetyTimeout();
	}

	/**
	 * 设置h5回调接口
	 */
	public void setOnSCCBAJSListener(OnSCCBAJSListener onSCCBAJSListener) {
		// This replaces any earlier listener, and access$000 exposes the stored one.
		this.mOnSCCBAJSListener = onSCCBAJSListener;
	}

	/**
	 * Single callback that receives a method name, its JSON data and the response callback for the
	 * answer.
	 */
	public interface OnSCCBAJSListener {
		void fenrevexJsBridge(String method, JSONObject data, final WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback);
	}

	/**
	 * 传递数据给H5
	 */
	public void callDataToWeb(String keyArray, Object valueObject) {
		// Forwards the key string and the value, with 165, to JniLib1551062800.cV.
		JniLib1551062800.cV(this, keyArray, valueObject, 165);
	}

	//以下方法体由加固native库实现

	private void addBackEventListener() {
		JniLib1551062800.cV(this, 166);
	}

	private void checkJsApi() {
		JniLib1551062800.cV(this, 168);
	}

	private void clearLocalData() {
		JniLib1551062800.cV(this, 169);
	}

	private void clearSessionData() {
		JniLib1551062800.cV(this, 170);
	}

	private void closePullRefresh() {
		JniLib1551062800.cV(this, 171);
	}

	private void getLocalData() {
		JniLib1551062800.cV(this, 172);
	}

	private void getLocation() {
		JniLib1551062800.cV(this, 173);
	}

	private void getSessionData() {
		JniLib1551062800.cV(this, 174);
	}

	private void log() {
		JniLib1551062800.cV(this, 175);
	}

	private void openInAppBrowser() {
		JniLib1551062800.cV(this, 176);
	}

	private void openInBrowser() {
		JniLib1551062800.cV(this, 177);
	}

	private void openPullRefresh() {
		JniLib1551062800.cV(this, 178);
	}

	private void openURL() {
		JniLib1551062800.cV(this, 179);
	}

	private void popTo() {
		JniLib1551062800.cV(this, 180);
	}

	private void popWindow() {
		JniLib1551062800.cV(this, 181);
	}

	private void pushWindow() {
		JniLib1551062800.cV(this, 182);
	}

	private void redirectTo() {
		JniLib1551062800.cV(this, 183);
	}

	//注册JsBrige,处理Js端SDK方法
	private void registerAllHandler() {
		JniLib1551062800.cV(this, 184);
	}

	//注册config
	private void registerConfig() {
		JniLib1551062800.cV(this, 185);
	}

	private void removeBackEventListener() {
		JniLib1551062800.cV(this, 186);
	}

	private void saveLocalData() {
		JniLib1551062800.cV(this, 187);
	}

	private void setSessionData() {
		JniLib1551062800.cV(this, 188);
	}

}
