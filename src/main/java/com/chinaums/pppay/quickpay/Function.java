/*
 * Carries four nullable strings (merchant name, callback name, result data and error info) across
 * a Parcel. writeToParcel and CREATOR.createFromParcel use the same order: merchant, callback,
 * result, error. Parcel strings are read back by position, so reordering either side would shift
 * every field. The creator fills a fresh instance through the setters, and only the callback name
 * can be read back through a getter.
 */
package com.chinaums.pppay.quickpay;

import android.os.Parcel;
import android.os.Parcelable;

public class Function implements Parcelable {
    private String merchantName = null;// 商家名
    private String callbackName = null;// 结果回调函数名
    private String resultData;
    private String errorInfo = null;// 错误码

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.merchantName);
        dest.writeString(this.callbackName);
        dest.writeString(this.resultData);
        dest.writeString(this.errorInfo);

    }

    /**
     * Raw Creator with Object return types. newArray still builds a Function array, so callers
     * that expect Function[] get the right element type.
     */
    public static final Parcelable.Creator<Function> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            Function f = new Function();
            f.setMerchantName(source.readString());
            f.setCallbackName(source.readString());
            f.setResultData(source.readString());
            f.setErrorInfo(source.readString());
            return f;
        }

        @Override
        public Object[] newArray(int size) {
            return new Function[size];
        }

    };

    public final String getCallbackName() {
        return this.callbackName;
    }

    public final void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public final void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public final void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public final void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
