/*
 * Abstract request base: subclasses supply the action code, which is kept out of the JSON, and
 * toString returns cached fastjson output that only toJsonString refreshes.
 */
package com.chinaums.opensdk.net.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public abstract class BaseRequest implements IRequest {

    @JSONField(serialize = false)
    public abstract String getActionCode();

    @JSONField(serialize = false)
    public transient String _rawJson;

    public String toJsonString() {
        _rawJson = JSON.toJSONString(this);
        return _rawJson;
    }

    @Override
    public String toString() {
        if (_rawJson == null) {
            toJsonString();
        }
        return _rawJson;
    }
}
