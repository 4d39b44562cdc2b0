/*
 * Turns JSON into response subclasses through the shared Gson instance and keeps the raw text so
 * that toString and getJsonString return it instead of re-serialising. Parcelling writes the
 * concrete class name and then its Gson JSON. CREATOR reads both in the same order, loads the
 * class by name and rebuilds it through fromJsonString.
 */
package com.chinaums.dysmk.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.dysmk.manager.GsonManager;

/**
 * 网络请求javabean封装类
 */
public abstract class BaseResponse implements Parcelable {

    /**
     * 平台响应码
     */
    public String statusCode;
    /**
     * 平台响应信息
     */
    public String statusInfo;

    @SuppressWarnings("unchecked")
    public static <T extends BaseResponse> T fromJsonString(String jsvString, Class<T> resClazz) {
        try {
            // If Gson returns null, the next line throws, and the catch falls through to a fresh
            // default instance.
            T result = GsonManager.gson.fromJson(jsvString, resClazz);
            result._rawJson = jsvString;
            return result;
        } catch (Exception e) {
        }

        try {
            // Needs an accessible no-argument constructor, otherwise the caller gets null.
            return resClazz.newInstance();
        } catch (Exception e) {
        }

        return null;
    }

    public abstract boolean hasError();

    public abstract String getErrorCode();

    public abstract String getErrorInfo();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class name goes first so CREATOR can rebuild the concrete subclass, and the read
        // order must match.
        String className = this.getClass().getName();
        dest.writeString(className);

        String content = GsonManager.gson.toJson(this);
        dest.writeString(content);
    }

    /**
     * Transient, so Gson neither writes it into JSON nor fills it when parsing.
     */
    public transient String _rawJson;

    @Override
    public String toString() {
        if (_rawJson != null) {
            return _rawJson;
        }
        return GsonManager.gson.toJson(this);
    }

    public String getJsonString() {
        if (_rawJson != null) {
            return _rawJson;
        }
        return GsonManager.gson.toJson(this);
    }

    public <T extends BaseResponse> T fromJsonString(Class<T> resClazz) {
        try {
            // Re-reads this response's JSON as another subclass, and unlike the static overload
            // does not set _rawJson on the result.
            return GsonManager.gson.fromJson(this.getJsonString(), resClazz);
        } catch (Exception e) {
        }

        try {
            return resClazz.newInstance();
        } catch (Exception e) {
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<BaseResponse> CREATOR = new Parcelable.Creator<BaseResponse>() {
        @Override
        public BaseResponse createFromParcel(Parcel source) {
            String className = source.readString();
            String content = source.readString();

            Class<?> clazz = null;
            try {
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                // An unknown class name yields a null entry rather than an exception.
                return null;
            }

            return BaseResponse.fromJsonString(content, (Class<BaseResponse>) clazz);
        }

        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };
}
