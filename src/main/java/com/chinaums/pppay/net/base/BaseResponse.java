/*
 * Base for every response. It parses JSON into a concrete subclass with Gson and keeps the raw
 * JSON. It also travels through an Android Parcel as just the class name plus that JSON, which is
 * parsed again on the receiving side. Subclasses define how errors are detected and reported.
 */
package com.chinaums.pppay.net.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public abstract class BaseResponse implements Parcelable {

    private static Gson gson = new Gson();
    
    public transient String _rawJson;
    
    public static <T extends BaseResponse> T fromJsonString(String json, Class<T> clazz) {
        T r = gson.fromJson(json, clazz);
        // The raw text is kept so that writeToParcel can send it unchanged.
        r._rawJson = json;
        return r;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the class name and the raw JSON are written. Any field changed after parsing is
        // lost when the object is rebuilt from the parcel.
        dest.writeString(getClass().getName());
        dest.writeString(_rawJson);
    }
    
    // The parcel holds the concrete class name followed by the raw JSON
    private static BaseResponse parseParcel(Parcel _in) {
        String clazzName = _in.readString();
        String json = _in.readString();
        Class<?> clazz = null;
        
        try {
            // Loads the class without initializing it. An unknown class name makes the creator
            // return null.
            clazz = Class.forName(clazzName, false, BaseResponse.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
        
        // Rejects any class that is not a BaseResponse subclass, returning null, before Gson
        // parses into it.
        if (!BaseResponse.class.isAssignableFrom(clazz)) {
            return null;
        }
        
        return fromJsonString(json, clazz.asSubclass(BaseResponse.class));
    }
    
    /**
     * Used by Android to rebuild responses from a Parcel, through parseParcel.
     */
    public static final Parcelable.Creator<BaseResponse> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel _in) {
            return parseParcel(_in);
        }
        
        @Override
        public final Object[] newArray(int _size) {
            return new BaseResponse[_size];
        }
    };
    
    public abstract boolean hasError();
    public abstract String getErrorCode();
    public abstract String getErrorMsg();

}
