package com.fenrevex.jsbridge.core;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebViewJavaScriptBridgeBase {

    /** A native handler the page calls by name; data is the call's JSON argument. */
    public interface WVJBHandler {
        void handle(JSONObject data, WVJBResponseCallback responseCallback);
    }

    /** The answer to one call from the page. */
    public interface WVJBResponseCallback {
        void callback(String data);
    }

    protected final Map<String, WVJBHandler> messageHandlers = new LinkedHashMap<>();

    public void registerHandler(String handlerName, WVJBHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    /** The names of the registered handlers, in the order they were registered. */
    public List<String> getApiList() {
        return new ArrayList<>(messageHandlers.keySet());
    }
}
