/*
 * Extends DynamicOperationBean with one fastjson array, fields, exposed through a plain getter and
 * setter for PIN pad unpacking data.
 */
package com.chinaums.opensdk.net.action.model;

import com.alibaba.fastjson.JSONArray;

/**
 * 
 * PIN密码相关数据拆包实体
 */
public class PasswordPinPadUnpackBean extends DynamicOperationBean {
    private JSONArray fields;

    public JSONArray getFields() {
        return fields;
    }

    public void setFields(JSONArray fields) {
        this.fields = fields;
    }
}
