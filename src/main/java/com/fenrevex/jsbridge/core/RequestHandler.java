package com.fenrevex.jsbridge.core;

import android.content.Context;
import android.content.Intent;

import com.fenrevex.jsbridge.log.KLog;

/** A bridge handler that knows its name, the page's context and the bridge that can start activities for it. */
public abstract class RequestHandler implements WebViewJavaScriptBridgeBase.WVJBHandler {

    public Context mContext;
    protected BridgeInterface mBridgeInterface;
    protected WebViewJavaScriptBridge bridge;
    private String mHandlerName;

    public void init(Context context, BridgeInterface bridgeInterface, WebViewJavaScriptBridge bridge, String handlerName) {
        mContext = context;
        mBridgeInterface = bridgeInterface;
        this.bridge = bridge;
        mHandlerName = handlerName;
    }

    public String getHandlerName() {
        return mHandlerName;
    }

    protected void log(String tag, String msg) {
        KLog.d(tag, msg);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
