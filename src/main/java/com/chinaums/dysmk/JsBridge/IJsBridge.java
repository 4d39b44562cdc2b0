/*
 * Base for the WebView JavaScript bridges: it holds the context, the WebView and the bridge name,
 * and requires each subclass to handle the activity results its host forwards.
 */
package com.chinaums.dysmk.JsBridge;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public abstract class IJsBridge {
    protected WebView webView;
    protected Context context;
    protected String jsBridgeName;

    /**
     * Prefix for script URLs passed to loadUrl.
     */
    public static final String JS_SCRIPT_TAG = "javascript:";

    public IJsBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public String getJsBridgeName(){
        return jsBridgeName;
    }

    public void setJsBridgeName(String name){
        jsBridgeName = name;
    }

    /**
     * Exposed to JavaScript but has an empty body.
     */
    @JavascriptInterface
    public void callback(){

    }

    /**
     * Receives each result the host forwards; the subclasses shown filter it by request code.
     */
    public abstract void dealWithActivityResult(int requestCode, int resultCode, Intent data);
}
