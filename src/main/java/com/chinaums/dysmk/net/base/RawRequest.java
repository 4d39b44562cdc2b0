/*
 * Base request that serializes itself to JSON and keeps the latest result in _rawJson.
 */
package com.chinaums.dysmk.net.base;

import com.chinaums.opensdk.util.JsonUtils;

public abstract class RawRequest {
    public transient String _rawJson;

    public String toJsonString() {
        // _rawJson is overwritten on every call, so it reflects the object's state at the most
        // recent serialization.
        _rawJson = JsonUtils.convertObject2String(this);
        return _rawJson;
    }
}
