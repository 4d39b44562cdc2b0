/*
 * Base for typed request parsers. The constructor stores the raw request and then calls
 * initByRequest, so subclasses read their fields there.
 */
package com.chinaums.opensdk.load.model.reqres;

import com.alibaba.fastjson.JSONObject;

/**
 * H5 请求报文 {"info":{"type":..,"callbackId":..,"action":..},"data":{..}} 的解析基类
 */
public abstract class AbsWebRequestModel {

    private final JSONObject request;

    public AbsWebRequestModel(JSONObject request) {
        this.request = request;
        // Runs before subclass field initializers, so a subclass field with an explicit
        // initializer would overwrite what this call sets.
        initByRequest();
    }

    public JSONObject getRequest() {
        return request;
    }

    protected abstract void initByRequest();
}
