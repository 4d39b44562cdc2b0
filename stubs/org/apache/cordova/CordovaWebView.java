// Stand-in for Apache Cordova: a web view that holds the plug-ins and runs JavaScript in an android WebView.
package org.apache.cordova;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

public class CordovaWebView {
    public interface Engine {
        View getView();

        void evaluateJavascript(String script, ValueCallback<String> callback);
    }

    private final WebView webView;
    private final Map<String, CordovaPlugin> plugins = new LinkedHashMap<>();

    public CordovaWebView(Context context) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public View getView() {
        return webView;
    }

    public Engine getEngine() {
        // Makes a new wrapper on each call, where Cordova returns the one engine the web view
        // holds.
        return new Engine() {
            @Override
            public View getView() {
                return webView;
            }

            @Override
            public void evaluateJavascript(String script, ValueCallback<String> callback) {
                webView.evaluateJavascript(script, callback);
            }
        };
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void sendJavascript(String statement) {
        webView.evaluateJavascript(statement, null);
    }

    public void addPlugin(String service, CordovaPlugin plugin) {
        plugins.put(service, plugin);
    }

    public CordovaPlugin getPlugin(String service) {
        return plugins.get(service);
    }
}
