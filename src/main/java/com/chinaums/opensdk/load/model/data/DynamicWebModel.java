/*
 * Holds one call from the page to native code. It keeps the parsed request JSON, the Activity,
 * WebView and Handler the call came through, and the identity fields read once from the request's
 * info object. AbsBizWebView.dispatch builds it, processors attach a typed requestModel, and
 * replies use getId to reach the right page callback.
 */
package com.chinaums.opensdk.load.model.data;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;

/**
 * 一次 H5 接口调用: 请求报文、发起的页面与 WebView、处理用的 Handler
 */
public class DynamicWebModel {

    private final String id;

    private final int type;

    private final String action;

    private final JSONObject requestObj;

    private final Activity activity;

    private final WebView webView;

    private final Handler handler;

    private AbsWebRequestModel requestModel;

    public DynamicWebModel(Activity activity, WebView webView, Handler handler, JSONObject requestObj) {
        this.activity = activity;
        this.webView = webView;
        this.handler = handler;
        this.requestObj = requestObj;
        // requestObj must not be null, or getJSONObject throws. A missing info object leaves id
        // and action null and type 0, and no built-in processor is registered for type 0.
        JSONObject info = requestObj.getJSONObject("info");
        this.id = info == null ? null : info.getString("callbackId");
        // getIntValue yields 0 when the type key is absent.
        this.type = info == null ? 0 : info.getIntValue("type");
        this.action = info == null ? null : info.getString("action");
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getRequestObj() {
        return requestObj;
    }

    public Activity getActivity() {
        return activity;
    }

    public WebView getWebView() {
        return webView;
    }

    public Handler getHandler() {
        return handler;
    }

    public AbsWebRequestModel getRequestModel() {
        return requestModel;
    }

    public void setRequestModel(AbsWebRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
