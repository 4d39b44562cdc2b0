/*
 * Holds a payment order payload as two nested records, Data with the order fields and Info with
 * three request fields, and lets it travel through an Android Parcel or Java serialization. The
 * outer writeToParcel nests each record's own writeToParcel, and each Parcel constructor reads
 * back in the same order. Every payload value is a plain String with no parsing or validation.
 */
package com.chinaums.dysmk.unifypay;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 统一支付返回数据
 */

public class UnifyPayOrderParam implements Parcelable, Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 5076404125520585151L;
    private Data data;
    private Info info;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes data and then info, and the Parcel constructor must read them in that order; a
        // null record is written as a null marker and reads back as null.
        dest.writeParcelable(this.data, flags);
        dest.writeParcelable(this.info, flags);
    }

    public UnifyPayOrderParam() {
    }

    protected UnifyPayOrderParam(Parcel in) {
        // Each read passes the nested class's own loader so the Parcel can find that class's
        // CREATOR; the order matches writeToParcel.
        this.data = in.readParcelable(Data.class.getClassLoader());
        this.info = in.readParcelable(Info.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates a typed array.
     */
    public static final Parcelable.Creator<UnifyPayOrderParam> CREATOR = new Parcelable.Creator<UnifyPayOrderParam>() {
        @Override
        public UnifyPayOrderParam createFromParcel(Parcel source) {
            return new UnifyPayOrderParam(source);
        }

        @Override
        public UnifyPayOrderParam[] newArray(int size) {
            return new UnifyPayOrderParam[size];
        }
    };


    /**
     * A flat record of 21 public String fields; amounts, times and flags are kept as text exactly
     * as received.
     */
    public static class Data implements Parcelable, Serializable {

        private static final long serialVersionUID = 5420899815817862426L;

        public String orderNo;
        public String currency;
        public String errCode;
        public String errInfo;
        public String mid;
        public String msgType;
        public String notifyURL;
        public String oneMerchNo;
        public String orderAmt;
        public String orderTime;
        public String orderTitle;
        public String orderDesc;
        public String payType;
        public String tid;
        public String totalAmount;
        public String transType;
        public String ver;
        public String orgNo;
        public String mac;
        public String isNeedSelectPay;
        public String billNo;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is the Parcel layout, and the Parcel constructor reads in the
            // identical order. A field added, removed or moved in only one place shifts every
            // later value, so billNo would end up in the wrong field.
            dest.writeString(this.orderNo);
            dest.writeString(this.currency);
            dest.writeString(this.errCode);
            dest.writeString(this.errInfo);
            dest.writeString(this.mid);
            dest.writeString(this.msgType);
            dest.writeString(this.notifyURL);
            dest.writeString(this.oneMerchNo);
            dest.writeString(this.orderAmt);
            dest.writeString(this.orderTime);
            dest.writeString(this.orderTitle);
            dest.writeString(this.orderDesc);
            dest.writeString(this.payType);
            dest.writeString(this.tid);
            dest.writeString(this.totalAmount);
            dest.writeString(this.transType);
            dest.writeString(this.ver);
            dest.writeString(this.orgNo);
            dest.writeString(this.mac);
            dest.writeString(this.isNeedSelectPay);
            dest.writeString(this.billNo);
        }

        public Data() {
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them; writeString and readString
         * carry null through unchanged.
         */
        protected Data(Parcel in) {
            this.orderNo = in.readString();
            this.currency = in.readString();
            this.errCode = in.readString();
            this.errInfo = in.readString();
            this.mid = in.readString();
            this.msgType = in.readString();
            this.notifyURL = in.readString();
            this.oneMerchNo = in.readString();
            this.orderAmt = in.readString();
            this.orderTime = in.readString();
            this.orderTitle = in.readString();
            this.orderDesc = in.readString();
            this.payType = in.readString();
            this.tid = in.readString();
            this.totalAmount = in.readString();
            this.transType = in.readString();
            this.ver = in.readString();
            this.orgNo = in.readString();
            this.mac = in.readString();
            this.isNeedSelectPay = in.readString();
            this.billNo = in.readString();
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    /**
     * Three public String fields, parcelled in the same way as Data.
     */
    public static class Info implements Parcelable, Serializable {

        private static final long serialVersionUID = 3816655981588905523L;

        public String action;
        public String requestId;
        public String type;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order action, requestId, type must match the Parcel constructor below.
            dest.writeString(this.action);
            dest.writeString(this.requestId);
            dest.writeString(this.type);
        }

        public Info() {
        }

        protected Info(Parcel in) {
            this.action = in.readString();
            this.requestId = in.readString();
            this.type = in.readString();
        }

        public static final Parcelable.Creator<Info> CREATOR = new Parcelable.Creator<Info>() {
            @Override
            public Info createFromParcel(Parcel source) {
                return new Info(source);
            }

            @Override
            public Info[] newArray(int size) {
                return new Info[size];
            }
        };
    }
}
