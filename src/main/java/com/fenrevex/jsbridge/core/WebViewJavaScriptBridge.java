/*
 * Binds the bridge to one WebView and keeps a flag for the alert-box safety timeout, which starts
 * on and can only be turned off.
 */
package com.fenrevex.jsbridge.core;

import android.webkit.WebView;

public class WebViewJavaScriptBridge extends WebViewJavaScriptBridgeBase {

    private final WebView mWebView;
    private boolean alertBoxSafetyTimeout = true;

    public WebViewJavaScriptBridge(WebView webView) {
        mWebView = webView;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void disableJavscriptAlertBoxSafetyTimeout() {
        alertBoxSafetyTimeout = false;
    }
}
