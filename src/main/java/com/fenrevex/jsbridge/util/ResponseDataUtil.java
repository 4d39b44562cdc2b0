package com.fenrevex.jsbridge.util;

import com.fenrevex.jsbridge.core.WebViewJavaScriptBridgeBase;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseDataUtil {

    /** Answers a page call: {"success": data} when flag is true, else {"fail": data}; a null data is sent as {}. */
    public static void sendDataToJs(boolean flag, JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(flag ? "success" : "fail", data == null ? new JSONObject() : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.callback(json.toString());
    }
}
