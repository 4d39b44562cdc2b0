package com.fenrevex.sdk.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The bridge between the pay page and the SDK: the page calls
 * window.SBABridge.send(handlerName, data, callbackId); native answers go to
 * window.SBABridgeCallback(callbackId, data), and native calls into the page to
 * window.SBABridgeHandler(handlerName, data, callbackId).
 */
public class SBAWebViewJsBridge {
    private final WebView webView;
    private final Map<String, SBAWVJBHandler> handlers = new HashMap<>();
    private final Map<String, SBAWVJBResponseCallback> callbacks = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final Handler main = new Handler(Looper.getMainLooper());

    public SBAWebViewJsBridge(WebView webView) {
        this.webView = webView;
        webView.addJavascriptInterface(this, "SBABridge");
    }

    public void registerHandler(String name, SBAWVJBHandler handler) {
        handlers.put(name, handler);
    }

    public void callHandler(String name, String data, SBAWVJBResponseCallback callback) {
        String id = "native_" + ids.incrementAndGet();
        if (callback != null) {
            callbacks.put(id, callback);
        }
        js("window.SBABridgeHandler && window.SBABridgeHandler(" + JSONObject.quote(name) + ","
                + JSONObject.quote(data) + "," + JSONObject.quote(id) + ")");
    }

    /** A call from the page. */
    @JavascriptInterface
    public void send(final String name, final String data, final String callbackId) {
        main.post(() -> {
            SBAWVJBHandler handler = handlers.get(name);
            if (handler != null) {
                handler.handle(data, answer -> js("window.SBABridgeCallback && window.SBABridgeCallback("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer) + ")"));
            }
        });
    }

    /** The page's answer to a native call. */
    @JavascriptInterface
    public void respond(final String callbackId, final String data) {
        main.post(() -> {
            SBAWVJBResponseCallback callback = callbacks.remove(callbackId);
            if (callback != null) {
                callback.callback(data);
            }
        });
    }

    private void js(String script) {
        main.post(() -> webView.evaluateJavascript(script, null));
    }
}
