/*
 * Base for response objects built from JSON: fromJsonString parses the text into the requested
 * subclass and keeps that text, which toString returns in place of re-serializing the object. For
 * parceling, writeToParcel writes the concrete class name and then the object's JSON form.
 */
package com.chinaums.opensdk.net.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.UmsLog;

public abstract class BaseResponse implements Parcelable, IResponse {

    /**
     * Filled only by fromJsonString, because deserialize = false stops parsed JSON from setting
     * it.
     */
    @JSONField(deserialize = false)
    public transient String _rawJson;

    @SuppressWarnings("unchecked")
    public static <T extends BaseResponse> T fromJsonString(String rawJson, Class<T> type) {
        T impl;
        try {
            impl = JSON.parseObject(rawJson, type);
            impl._rawJson = rawJson;
        } catch (Exception e) {
            // On any parse failure, the caller gets an empty instance of type, or null if type
            // cannot be instantiated.
            UmsLog.e("JSON报文解析出错：{}", rawJson);
            try {
                impl = type.newInstance();
            } catch (Exception e1) {
                impl = null;
            }

        }
        return impl;
    }

    @Override
    public String toString() {
        if (_rawJson != null) {
            return _rawJson;
        }
        return JSON.toJSONString(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The class name is written before the JSON body.
        parcel.writeString(getClass().getName());
        parcel.writeString(JsonUtils.convertObject2String(this));
    }


    public static final Parcelable.Creator<BaseResponse> CREATOR = new BaseResponseParcelCreator();
}
