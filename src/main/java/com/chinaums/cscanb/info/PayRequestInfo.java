/*
 * Parcelable holder for a channel's pay request, so it can travel in an Intent or Bundle; qrCode
 * is also exposed through a getter, while tn is read as a public field.
 */
package com.chinaums.cscanb.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a third-party channel needs to pay an order: the QR / page address (Alipay, WeChat) or the
 * UnionPay transaction number.
 */
public class PayRequestInfo implements Parcelable {
    public String qrCode;
    public String tn;

    public String getQrCode() {
        return qrCode;
    }

    public PayRequestInfo() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them, qrCode then tn; swapping either
     * side would put each value into the other field.
     */
    protected PayRequestInfo(Parcel in) {
        qrCode = in.readString();
        tn = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qrCode);
        dest.writeString(tn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild the object from a Parcel and to allocate arrays of it.
     */
    public static final Creator<PayRequestInfo> CREATOR = new Creator<PayRequestInfo>() {
        @Override
        public PayRequestInfo createFromParcel(Parcel in) {
            return new PayRequestInfo(in);
        }

        @Override
        public PayRequestInfo[] newArray(int size) {
            return new PayRequestInfo[size];
        }
    };
}
