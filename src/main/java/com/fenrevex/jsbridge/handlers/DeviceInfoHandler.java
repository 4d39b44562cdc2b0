/*
 * Request handler whose handle method hands the incoming JSON data and the response callback, with
 * this handler and a fixed integer, straight to JniLib1551062800.cV.
 */
package com.fenrevex.jsbridge.handlers;

import com.misarel.andJni.JniLib1551062800;
import com.fenrevex.jsbridge.core.RequestHandler;
import com.fenrevex.jsbridge.core.WebViewJavaScriptBridgeBase;

import org.json.JSONObject;

public class DeviceInfoHandler extends RequestHandler {

    public DeviceInfoHandler() {
    }
    /**
     * h5获取原生信息
     * @param data
     * @param callback
     */
    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback callback) {
        JniLib1551062800.cV(this, data, callback, 139);
    }
}
