/*
 * Response base parsed from JSON with fastjson that keeps the raw text and decides success from
 * several code fields. It travels through an Android Parcel as its class name followed by its JSON
 * form.
 */
package com.chinaums.dysmk.net.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.opensdk.util.JsonUtils;

public class RawResponse implements Parcelable, IResponse {
    /**
     * The raw text is set by fromJsonString after parsing and is not taken from the JSON content
     * itself.
     */
    @JSONField(deserialize = false)
    public transient String _rawJson;

    //兼容多种错误码字段
    public String respCode;
    public String respDesc;
    public String errCode = "";
    public String errInfo = "";
    public String errMsg = "";

    /**
     * On any parse exception the error is logged and a blank instance from the no-arg constructor
     * is returned instead; with its default fields, this class's hasError reports an error. Null
     * comes back only if that instance cannot be created.
     */
    public static <T extends RawResponse> T fromJsonString(String json, Class<T> clz) {
        RawResponse resp;
        try {
            resp = JSON.parseObject(json, clz);
            resp._rawJson = json;
        } catch (Exception err) {
            LogUtils.e("JSON报文解析出错：{}", json);
            try {
                resp = clz.newInstance();
            } catch (Exception er) {
                resp = null;
            }
        }
        return (T)resp;
    }

    /**
     * Besides the codes NormalBaseResponse accepts, errCode "SUCCESS" also counts as a success.
     */
    @Override
    public boolean hasError() {
        return !("0000".equals(errCode) || "0000".equals(respCode) || "00".equals(respCode) || "SUCCESS".equals(errCode));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the class name first and then the JSON; createFromParcel reads them back in that
        // same order.
        dest.writeString(this.getClass().getName());
        dest.writeString(JsonUtils.convertObject2String(this));
    }

    public static final Creator<RawResponse> CREATOR = new Creator<RawResponse>() {
        @Override
        public RawResponse createFromParcel(Parcel source) {
            String cls = source.readString();
            String json = source.readString();
            Class<?> clz;
            try {
                // The stored class name lets a subclass come back as its own type; an unknown
                // class name yields null.
                clz = Class.forName(cls);
            } catch (ClassNotFoundException e) {
                LogUtils.e("反序列化出错：", e);
                return null;
            }
            return RawResponse.fromJsonString(json, (Class<? extends RawResponse>)clz);
        }

        @Override
        public RawResponse[] newArray(int size) {
            return new RawResponse[size];
        }
    };

    /**
     * Prefers the text originally received, so the output is the server's JSON rather than a
     * re-serialization.
     */
    @Override
    public String toString() {
        return _rawJson != null ? _rawJson : JSON.toJSONString(this);
    }

    @Override
    public String getErrorCode() {
        return TextUtils.isEmpty(respCode) ? errCode : respCode;
    }

    /**
     * The message falls back from respDesc to errInfo and then to errMsg; for example, an empty
     * respDesc with errInfo "x" gives "x".
     */
    @Override
    public String getErrorMsg() {
        return TextUtils.isEmpty(respDesc) ? (TextUtils.isEmpty(errInfo) ? errMsg : errInfo) : respDesc;
    }

    public String getRespDesc() {
        return getErrorMsg();
    }

}
