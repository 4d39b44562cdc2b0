// Stand-in for Apache Cordova's callback context: records the result sent back to the page.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallbackContext {
    private final String callbackId;
    private final CordovaWebView webView;
    private PluginResult lastResult;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public PluginResult getLastResult() {
        return lastResult;
    }

    public void sendPluginResult(PluginResult pluginResult) {
        lastResult = pluginResult;
        if (webView != null) {
            boolean ok = pluginResult.getStatus() == PluginResult.Status.OK;
            // Every message, JSON included, reaches the page as one quoted string, and later
            // results are still sent after a final one, unlike Cordova.
            webView.sendJavascript("cordova.callbackFromNative('" + callbackId + "'," + ok + ","
                    + pluginResult.getStatus().ordinal() + ",[" + JSONObject.quote(String.valueOf(pluginResult.getMessage())) + "],"
                    + pluginResult.getKeepCallback() + ");");
        }
    }

    public void success(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONArray message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(int message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success() {
        sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    public void error(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }

    public void error(int message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
